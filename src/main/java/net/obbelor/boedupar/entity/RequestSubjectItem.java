/*
 * Holds a grade name and a student ID as strings for a subject request, with plain accessors; both
 * stay null until set.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class RequestSubjectItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/*
	 * 年级的接口参数
	 */
	private String gradename;
	private String stuid;

	public String getGradename() {
		return gradename;
	}

	public String getStuid() {
		return stuid;
	}

	public void setGradename(String gradename) {
		this.gradename = gradename;
	}

	public void setStuid(String stuid) {
		this.stuid = stuid;
	}

}
