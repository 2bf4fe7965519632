/*
 * Describes one knowledge point of a course report: the school-wide score rate, a letter level and
 * a score count. All three are kept as strings and exposed through getters and setters.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

public class CourseKnowledgePoint implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The rate is text, e.g. 70.15, so numeric comparison or charting needs parsing first; an
     * unset value stays null.
     */
    private String knowledgeGradeScoreRate; // 全校知识点得分率 70.15
    private String knowledgeLevel; // 知识点层面等级：A、B、C、D、E
    private String knowledgeScore; // 某个知识点层面总得分个数

    public String getKnowledgeGradeScoreRate() {
        return knowledgeGradeScoreRate;
    }

    public String getKnowledgeLevel() {
        return knowledgeLevel;
    }

    public String getKnowledgeScore() {
        return knowledgeScore;
    }

    public void setKnowledgeGradeScoreRate(String knowledgeGradeScoreRate) {
        this.knowledgeGradeScoreRate = knowledgeGradeScoreRate;
    }

    public void setKnowledgeLevel(String knowledgeLevel) {
        this.knowledgeLevel = knowledgeLevel;
    }

    public void setKnowledgeScore(String knowledgeScore) {
        this.knowledgeScore = knowledgeScore;
    }
}
