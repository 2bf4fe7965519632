/*
 * Holds the two codes that identify a grade within a school, sent to ask for that grade's classes.
 * Both start null and are only changed through their setters.
 */
package net.obbelor.boedupar.entity.groupchart;

import java.io.Serializable;

/**
 * Request for the classes of a grade (00010157).
 */
public class RequestClassList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gradeCode;
	private String schoolCode;

	public String getGradeCode() {
		return gradeCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public String getSchoolCode() {
		return schoolCode;
	}

	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}
}
