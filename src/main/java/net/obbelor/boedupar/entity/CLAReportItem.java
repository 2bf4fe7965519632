/*
 * Serializable row of a knowledge diagnosis report: cognitive level, knowledge point, and the
 * class and personal scoring rates, all stored as strings.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * @Description: POJO类—知识诊断报告
 * 
 */
public class CLAReportItem implements Serializable{
    private static final long serialVersionUID = 1L;
    private String cognitiveLevel;//认知层次
    private String conQuestions;//知识点
    /**
     * Rates are kept as text, so any numeric use needs parsing first.
     */
    private String gradeScoreRate;//班级平均得分率
    private String personalScoreRate;//个人得分率

    public String getCognitiveLevel() {
        return cognitiveLevel;
    }

    /**
     * The accessors are named in the singular, getConQuestion and setConQuestion, although the
     * field is conQuestions.
     */
    public String getConQuestion() {
        return conQuestions;
    }

    public String getGradeScoreRate() {
        return gradeScoreRate;
    }

    public String getPersonalScoreRate() {
        return personalScoreRate;
    }

    public void setCognitiveLevel(String cognitiveLevel) {
        this.cognitiveLevel = cognitiveLevel;
    }

    public void setConQuestion(String conQuestions) {
        this.conQuestions = conQuestions;
    }

    public void setGradeScoreRate(String gradeScoreRate) {
        this.gradeScoreRate = gradeScoreRate;
    }

    public void setPersonalScoreRate(String personalScoreRate) {
        this.personalScoreRate = personalScoreRate;
    }

}
