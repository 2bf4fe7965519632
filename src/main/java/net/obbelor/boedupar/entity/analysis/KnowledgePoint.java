/*
 * Serializable row giving a student's, the class's and the grade's score rates for one question id
 * and test type, all held as Strings.
 */
package net.obbelor.boedupar.entity.analysis;

import java.io.Serializable;

/**
 * 总体成绩分析：知识点
 */
public class KnowledgePoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private String classScoreRate;
    private String gradeScoreRate;
    private String queId;
    /**
     * The student rate is named stuScoreRate here, while Cognition uses personalScoreRate, so the
     * two types cannot share a getter for the student rate.
     */
    private String stuScoreRate;
    private String testType;
    
    public String getClassScoreRate() {
        return classScoreRate;
    }
    public String getGradeScoreRate() {
        return gradeScoreRate;
    }
    public String getQueId() {
        return queId;
    }
    public String getStuScoreRate() {
        return stuScoreRate;
    }
    public String getTestType() {
        return testType;
    }
    public void setClassScoreRate(String classScoreRate) {
        this.classScoreRate = classScoreRate;
    }
    public void setGradeScoreRate(String gradeScoreRate) {
        this.gradeScoreRate = gradeScoreRate;
    }
    public void setQueId(String queId) {
        this.queId = queId;
    }
    public void setStuScoreRate(String stuScoreRate) {
        this.stuScoreRate = stuScoreRate;
    }
    public void setTestType(String testType) {
        this.testType = testType;
    }
}
