/*
 * Holds one student's row in a result table: identity, score rates at grade, class and personal
 * level, a cognitive level and a question count. All values are strings with plain accessors and
 * no checks.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 
 *  StuId 学生id
	StuName 学生姓名
	gradeScoreRate 年级得分率
	classScoreRate 班级得分率
	personalScoreRate 个人得分率
	cognitiveLevel  当前认知层级及得分率
	conQuestions  累计涉及该知识点个数
 *
 */
public class RZResultListItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The field is named stuId in lower camel case while the class comment writes StuId, so
	 * binding by field name uses stuId.
	 */
	private String stuId;
	private String stuName;
	private String gradeScoreRate;
	private String classScoreRate;
	private String personalScoreRate;
	private String cognitiveLevel;
	/**
	 * testType, version and cognitiveLevelArr have no entry in the class comment above; like the
	 * other fields they are plain strings with no parsing here.
	 */
	private String testType;
	/**
	 * conQuestions is a count held as a string, so a value such as "12" must be parsed before any
	 * arithmetic.
	 */
	private String conQuestions;
	private String version;
	/**
	 * cognitiveLevelArr is a single String, not an array or list, so any parsing into separate
	 * levels happens outside this class.
	 */
	private String cognitiveLevelArr;

	public String getStuId() {
		return stuId;
	}

	public String getStuName() {
		return stuName;
	}

	public String getGradeScoreRate() {
		return gradeScoreRate;
	}

	public String getClassScoreRate() {
		return classScoreRate;
	}

	public String getPersonalScoreRate() {
		return personalScoreRate;
	}

	public String getCognitiveLevel() {
		return cognitiveLevel;
	}

	public String getTestType() {
		return testType;
	}

	public String getConQuestions() {
		return conQuestions;
	}

	public String getVersion() {
		return version;
	}

	public String getCognitiveLevelArr() {
		return cognitiveLevelArr;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public void setGradeScoreRate(String gradeScoreRate) {
		this.gradeScoreRate = gradeScoreRate;
	}

	public void setClassScoreRate(String classScoreRate) {
		this.classScoreRate = classScoreRate;
	}

	public void setPersonalScoreRate(String personalScoreRate) {
		this.personalScoreRate = personalScoreRate;
	}

	public void setCognitiveLevel(String cognitiveLevel) {
		this.cognitiveLevel = cognitiveLevel;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public void setConQuestions(String conQuestions) {
		this.conQuestions = conQuestions;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCognitiveLevelArr(String cognitiveLevelArr) {
		this.cognitiveLevelArr = cognitiveLevelArr;
	}

}
