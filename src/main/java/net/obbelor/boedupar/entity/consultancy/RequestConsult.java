package net.obbelor.boedupar.entity.consultancy;

import java.io.Serializable;

/**
 * Request to ask a teacher about a test (00010131): whether to send, the test and the phone to
 * answer on.
 */
public class RequestConsult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * isSend, testCode and mobilePhone are all Strings sent as given. Nothing here checks the
	 * phone number's format or whether any field is present.
	 */
	private String isSend;
	private String testCode;
	private String mobilePhone;

	public String getIsSend() {
		return isSend;
	}

	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}

	public String getTestCode() {
		return testCode;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
}
