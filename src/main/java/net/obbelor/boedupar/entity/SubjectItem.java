/*
 * Plain serializable pair of a subject's display name and code. Both strings are stored and
 * returned unchanged, so either may be null.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * A subject of a grade (00010054): its name and code.
 */
public class SubjectItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String coursename;
	private String subjectcode;

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public String getSubjectcode() {
		return subjectcode;
	}

	public void setSubjectcode(String subjectcode) {
		this.subjectcode = subjectcode;
	}
}
