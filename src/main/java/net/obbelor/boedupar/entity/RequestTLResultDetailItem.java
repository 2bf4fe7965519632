/*
 * Holds four mutable strings for the request, each null until set and never validated here. The
 * first three fields match RequestGZFXNormalItem; questionsType adds the single question type
 * being analysed, so a request built without it carries null in that field.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request of the question-type analysis (00010058).
 */
public class RequestTLResultDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String stuid;
	private String grade;
	private String subjectcode;
	private String questionsType;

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

	public String getQuestionsType() {
		return questionsType;
	}

	public void setQuestionsType(String questionsType) {
		this.questionsType = questionsType;
	}
}
