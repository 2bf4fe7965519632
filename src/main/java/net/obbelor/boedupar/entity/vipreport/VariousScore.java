/*
 * Serializable record of one exam in a per-subject score trend: test name, score, and class and
 * grade percentage ranks. All four are held as strings, so any parsing or formatting happens
 * outside, and the accessors store and return them unchanged.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

/**
 * 各科成绩趋势
 */
public class VariousScore implements Serializable{
	
	private String classRankRate;//班级百分比排名
	private String gradeRankRate;//年级百分比排名
	private String testName;//考试名称
	private String testScore;//考试分数
	
	private static final long serialVersionUID = 1L;

	public String getClassRankRate() {
		return classRankRate;
	}
	
	public String getGradeRankRate() {
		return gradeRankRate;
	}
	
	public String getTestName() {
		return testName;
	}
	
	public String getTestScore() {
		return testScore;
	}
	
	public void setClassRankRate(String classRankRate) {
		this.classRankRate = classRankRate;
	}
	
	public void setGradeRankRate(String gradeRankRate) {
		this.gradeRankRate = gradeRankRate;
	}
	
	public void setTestName(String testName) {
		this.testName = testName;
	}
	
	public void setTestScore(String testScore) {
		this.testScore = testScore;
	}
	
}
