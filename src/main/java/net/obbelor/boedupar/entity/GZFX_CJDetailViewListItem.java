/*
 * Serializable row of score-analysis detail: subject, test name and score, class and grade ranks
 * as strings, class and grade head counts as ints, and a viewType that picks the row layout.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 成绩分析－成绩详情－详情
 * 
 */
public class GZFX_CJDetailViewListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Ranks are text while the totals are ints; for example, sortClass "3" with classTotalCount 45
	 * can be shown as 3/45.
	 */
	private String sortClass;// 班内排名
	private String sortGrade;// 年级排名
	private String subjectName;// 科目名称
	private String testName;// 考试名
	private String testScore;// 考试分数
	private int viewType;// 界面viewType 0 为分割型viewType 1为listViewType;
	/**
	 * Both head counts stay 0 when never set.
	 */
	private int gradeTotalCount;// 年级总人数
	private int classTotalCount;// 班内总人数

	public int getClassTotalCount() {
		return classTotalCount;
	}

	public int getGradeTotalCount() {
		return gradeTotalCount;
	}

	public String getSortClass() {
		return sortClass;
	}

	public String getSortGrade() {
		return sortGrade;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getTestName() {
		return testName;
	}

	public String getTestScore() {
		return testScore;
	}

	public int getViewType() {
		return viewType;
	}

	public void setClassTotalCount(int classTotalCount) {
		this.classTotalCount = classTotalCount;
	}

	public void setGradeTotalCount(int gradeTotalCount) {
		this.gradeTotalCount = gradeTotalCount;
	}

	public void setSortClass(String sortClass) {
		this.sortClass = sortClass;
	}

	public void setSortGrade(String sortGrade) {
		this.sortGrade = sortGrade;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public void setTestScore(String testScore) {
		this.testScore = testScore;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
}
