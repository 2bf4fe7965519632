/*
 * Holds four mutable strings for the request, each null until set, with no checks on their values.
 * The student, grade and subject fields match RequestGZFXNormalItem field for field, and cog is
 * the added fourth value.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request of the cognition-level analysis (00010060).
 */
public class RequestRZResultDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String stuid;
	private String grade;
	private String subjectcode;
	private String cog;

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

	public String getCog() {
		return cog;
	}

	public void setCog(String cog) {
		this.cog = cog;
	}
}
