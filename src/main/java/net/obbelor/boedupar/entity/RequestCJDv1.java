package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request of the report card (business code 00010184): the test to show, "-1" for the latest.
 */
public class RequestCJDv1 implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized requests readable when fields change.
	 */
	private static final long serialVersionUID = 1L;

	// 考试编码，-1为最近一次考试
	private String testCode;

	public String getTestCode() {
		return testCode;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}
}
