/*
 * Holds a flag and a test code as strings; its fields and accessors are the same as those of
 * RequestTestSubjectListItem.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class RequestTestCodeListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String flag;
    private String testcode;
	public String getFlag() {
		return flag;
	}
	public String getTestcode() {
		return testcode;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setTestcode(String testcode) {
		this.testcode = testcode;
	}
    
}
