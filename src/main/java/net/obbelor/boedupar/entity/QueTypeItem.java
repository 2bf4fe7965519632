/*
 * Holds a question-type name and type code, plus student and grade score rates, all as strings
 * with plain accessors.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class QueTypeItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/*
	 * 题型名称
	 */
	private String que;
	private String queType;
	private String stuScoreRate;
	/**
	 * The field and its accessors are spelled gradeScoreRte, not gradeScoreRate, so bindings by
	 * name must use that spelling.
	 */
	private String gradeScoreRte;
	
	public String getGradeScoreRte() {
		return gradeScoreRte;
	}
	public String getQue() {
		return que;
	}
	public String getQueType() {
		return queType;
	}
	public String getStuScoreRate() {
		return stuScoreRate;
	}
	public void setGradeScoreRte(String gradeScoreRte) {
		this.gradeScoreRte = gradeScoreRte;
	}
	public void setQue(String que) {
		this.que = que;
	}
	public void setQueType(String queType) {
		this.queType = queType;
	}
	public void setStuScoreRate(String stuScoreRate) {
		this.stuScoreRate = stuScoreRate;
	}
	
}
