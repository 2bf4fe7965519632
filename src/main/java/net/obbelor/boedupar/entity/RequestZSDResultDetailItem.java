/*
 * Holds four mutable strings for the request, each null until set, with no checks made here. The
 * first three fields match RequestGZFXNormalItem field for field, and zsd is the added fourth
 * value, which stays null unless setZsd runs.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request of the knowledge-point analysis (00010056).
 */
public class RequestZSDResultDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String stuid;
	private String grade;
	private String subjectcode;
	private String zsd;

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

	public String getZsd() {
		return zsd;
	}

	public void setZsd(String zsd) {
		this.zsd = zsd;
	}
}
