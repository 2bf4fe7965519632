/*
 * Describes one topic row of a course report: the school-wide percentage, a letter level and the
 * student's own percentage. Each is a string, set and read independently.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

public class CourseTopicScore implements Serializable {
    private static final long serialVersionUID = 1L;

    private String topicGradeScoreRate; // 全校专题百分比 84.48
    private String topicLevel; // 专题层面等级：A、B、C、D、E
    /**
     * Beside the school rate, e.g. 27.59 against 84.48, it shows a 56.89-point gap once both
     * strings are parsed.
     */
    private String topicPersonalScoreRate; // 个人专题百分比 27.59

    public String getTopicGradeScoreRate() {
        return topicGradeScoreRate;
    }

    public String getTopicLevel() {
        return topicLevel;
    }

    public String getTopicPersonalScoreRate() {
        return topicPersonalScoreRate;
    }

    public void setTopicGradeScoreRate(String topicGradeScoreRate) {
        this.topicGradeScoreRate = topicGradeScoreRate;
    }

    public void setTopicLevel(String topicLevel) {
        this.topicLevel = topicLevel;
    }

    public void setTopicPersonalScoreRate(String topicPersonalScoreRate) {
        this.topicPersonalScoreRate = topicPersonalScoreRate;
    }
}
