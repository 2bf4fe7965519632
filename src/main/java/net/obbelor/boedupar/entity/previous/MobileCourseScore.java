/*
 * Serializable record of one result in one test: the score, the class and grade ranks, the class
 * and grade sizes, and two beat-rate values. Every value is kept as a String exactly as set.
 * Callers that compare ranks or do arithmetic must parse the values first, and may find null or
 * non-numeric text.
 */
package net.obbelor.boedupar.entity.previous;

import java.io.Serializable;

/**
 * 单科目某次考试详细信息
 * 
 */
public class MobileCourseScore implements Serializable{
	private static final long serialVersionUID = 1L;
	private String classBeatRate;//本班干掉度百分比
	private String classTotalCount;//班级总人数
	private String gradeBeatRate;//本年级干掉度百分比
	private String gradeTotalCount;//年级总人数
	/**
	 * Rank and the matching total count are separate strings, and nothing here checks that
	 * sortClass falls within classTotalCount or that sortGrade falls within gradeTotalCount.
	 */
	private String sortClass;//本班排名
	private String sortGrade;//本年级排名
	private String stuScore;//分数
	private String testName;//考试名称
	
	
	public String getClassBeatRate() {
		return classBeatRate;
	}
	public String getClassTotalCount() {
		return classTotalCount;
	}
	public String getGradeBeatRate() {
		return gradeBeatRate;
	}
	public String getGradeTotalCount() {
		return gradeTotalCount;
	}
	public String getSortClass() {
		return sortClass;
	}
	public String getSortGrade() {
		return sortGrade;
	}
	public String getStuScore() {
		return stuScore;
	}
	public String getTestName() {
		return testName;
	}
	
	
	public void setClassBeatRate(String classBeatRate) {
		this.classBeatRate = classBeatRate;
	}
	public void setClassTotalCount(String classTotalCount) {
		this.classTotalCount = classTotalCount;
	}
	public void setGradeBeatRate(String gradeBeatRate) {
		this.gradeBeatRate = gradeBeatRate;
	}
	public void setGradeTotalCount(String gradeTotalCount) {
		this.gradeTotalCount = gradeTotalCount;
	}
	public void setSortClass(String sortClass) {
		this.sortClass = sortClass;
	}
	public void setSortGrade(String sortGrade) {
		this.sortGrade = sortGrade;
	}
	public void setStuScore(String stuScore) {
		this.stuScore = stuScore;
	}
	public void setTestName(String testName) {
		this.testName = testName;
	}
	
	
	

}
