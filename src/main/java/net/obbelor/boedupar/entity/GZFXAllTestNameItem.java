/*
 * Serializable holder for one string, the test name belonging to a subject, with a getter and
 * setter.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 根据科目返回的考试名
 * 
 */
public class GZFXAllTestNameItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String allTestName; // 该科目对应的考试名(查询所有)

	public String getAllTestName() {
		return allTestName;
	}

	public void setAllTestName(String allTestName) {
		this.allTestName = allTestName;
	}

}
