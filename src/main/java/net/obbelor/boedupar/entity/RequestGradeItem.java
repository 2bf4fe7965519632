package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request of the grade list (00010052): the student's id.
 */
public class RequestGradeItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setStuid runs.
	 */
	private String stuid;

	public String getStuid() {
		return stuid;
	}

	public void setStuid(String stuid) {
		this.stuid = stuid;
	}
}
