/*
 * Carries one knowledge point's name, a question count and two rates, one for the student and one
 * for the grade average. All four are kept as strings, so any comparison or arithmetic needs
 * parsing first.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class KPScoreItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String conQuestions;
	private String gradeKpAvgRate;
	private String kpName;
	private String stuKpRate;
	
	/**
	 * The accessors are named getConQuestion and setConQuestion while the field is conQuestions,
	 * so anything that binds by field name sees conQuestions.
	 */
	public String getConQuestion() {
		return conQuestions;
	}
	public String getGradeKpAvgRate() {
		return gradeKpAvgRate;
	}
	public String getKpName() {
		return kpName;
	}
	public String getStuKpRate() {
		return stuKpRate;
	}
	
	public void setConQuestion(String conQuestion) {
		this.conQuestions = conQuestion;
	}
	public void setGradeKpAvgRate(String gradeKpAvgRate) {
		this.gradeKpAvgRate = gradeKpAvgRate;
	}
	public void setKpName(String kpName) {
		this.kpName = kpName;
	}
	public void setStuKpRate(String stuKpRate) {
		this.stuKpRate = stuKpRate;
	}
	
}
