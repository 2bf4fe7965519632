/*
 * Serializable row pairing a personal score rate with class and grade rates for one test type and
 * a question set.
 */
package net.obbelor.boedupar.entity.analysis;

import java.io.Serializable;

/**
 * 总体成绩分析：认知
 * 
 */
public class Cognition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All three rates are Strings, not numbers, so plotting or comparing them needs parsing.
     * LineDataEntity, by contrast, holds its rates as Float.
     */
    private String classScoreRate;
    /**
     * conQuestions is one string; this class does not split it into separate questions.
     */
    private String conQuestions;
    private String gradeScoreRate;
    private String personalScoreRate;
    private String testType;

    public String getClassScoreRate() {
        return classScoreRate;
    }

    public String getConQuestions() {
        return conQuestions;
    }

    public String getGradeScoreRate() {
        return gradeScoreRate;
    }

    public String getPersonalScoreRate() {
        return personalScoreRate;
    }

    public String getTestType() {
        return testType;
    }

    public void setClassScoreRate(String classScoreRate) {
        this.classScoreRate = classScoreRate;
    }

    public void setConQuestions(String conQuestions) {
        this.conQuestions = conQuestions;
    }

    public void setGradeScoreRate(String gradeScoreRate) {
        this.gradeScoreRate = gradeScoreRate;
    }

    public void setPersonalScoreRate(String personalScoreRate) {
        this.personalScoreRate = personalScoreRate;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }
}
