package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * One test of a grade's score history (00010053): its name and, comma separated in the order of
 * StqResultDetailItem.newcourseName, the student's score and class and grade ranks per subject.
 */
public class StqListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String testName;
	/**
	 * stuScore, sortClass and sortGrade each hold one comma-separated entry per subject, all in
	 * the same order. Entry i of each one belongs to the same subject.
	 */
	private String stuScore;
	private String sortClass;
	private String sortGrade;
	/**
	 * classTotalCount and gradeTotalCount are plain ints, so a total that was never set reads as
	 * 0.
	 */
	private int classTotalCount;
	private int gradeTotalCount;

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getStuScore() {
		return stuScore;
	}

	public void setStuScore(String stuScore) {
		this.stuScore = stuScore;
	}

	public String getSortClass() {
		return sortClass;
	}

	public void setSortClass(String sortClass) {
		this.sortClass = sortClass;
	}

	public String getSortGrade() {
		return sortGrade;
	}

	public void setSortGrade(String sortGrade) {
		this.sortGrade = sortGrade;
	}

	public int getClassTotalCount() {
		return classTotalCount;
	}

	public void setClassTotalCount(int classTotalCount) {
		this.classTotalCount = classTotalCount;
	}

	public int getGradeTotalCount() {
		return gradeTotalCount;
	}

	public void setGradeTotalCount(int gradeTotalCount) {
		this.gradeTotalCount = gradeTotalCount;
	}
}
