package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request of a student's test list (00010050): the student's id.
 */
public class RequestStuTestItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String stuid;

	public String getStuid() {
		return stuid;
	}

	public void setStuid(String stuid) {
		this.stuid = stuid;
	}
}
