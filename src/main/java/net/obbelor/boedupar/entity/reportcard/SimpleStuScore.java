package net.obbelor.boedupar.entity.reportcard;

import java.io.Serializable;

/**
 * One row of the report card. The first row of a list is the total; courseCode is a numeric
 * string that picks the subject icon.
 */
public class SimpleStuScore implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every row carries the test code and name. Only the first row of a list holds the total, not
     * a subject.
     */
    private String testCode;//考试编码
    private String testName;//考试名称
    private String stuName;//学生姓名
    private String courseName;//科目名称
    /**
     * Numeric text that picks the subject icon, so keep it as the server's digits.
     */
    private String courseCode;//科目编码
    /**
     * The score stays text, e.g. "95.5", so parse it before comparing.
     */
    private String subjectScore;//科目分数

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getSubjectScore() {
        return subjectScore;
    }

    public void setSubjectScore(String subjectScore) {
        this.subjectScore = subjectScore;
    }
}
