package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request of a subject's analysis items (cognition levels 00010059, question types 00010057,
 * knowledge points 00010055): student, grade and subject.
 */
public class RequestGZFXNormalItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All three fields are Strings and stay null until their setters run.
	 */
	private String stuid;
	private String grade;
	private String subjectcode;

	public String getStuid() {
		return stuid;
	}

	public void setStuid(String stuid) {
		this.stuid = stuid;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getSubjectcode() {
		return subjectcode;
	}

	public void setSubjectcode(String subjectcode) {
		this.subjectcode = subjectcode;
	}
}
