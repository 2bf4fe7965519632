/*
 * Describes one cognition-level row of a mobile report: a school-wide percentage, a letter level
 * and the student's own score rate. All three are strings with plain getters and setters.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

public class MobileCognitionScore implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cognitiveScoreGradeRate; // 某个认知层面全校百分比
    private String cognitiveLevel; // 认知层面等级：A、B、C、D、E
    /**
     * Stored as text like the school rate, so both must be parsed before comparing; unset values
     * remain null.
     */
    private String personalScoreRate; // 某个认知层面个人得分率

    public String getCognitiveLevel() {
        return cognitiveLevel;
    }

    public String getCognitiveScoreGradeRate() {
        return cognitiveScoreGradeRate;
    }

    public String getPersonalScoreRate() {
        return personalScoreRate;
    }

    public void setCognitiveLevel(String cognitiveLevel) {
        this.cognitiveLevel = cognitiveLevel;
    }

    public void setCognitiveScoreGradeRate(String cognitiveScoreGradeRate) {
        this.cognitiveScoreGradeRate = cognitiveScoreGradeRate;
    }

    public void setPersonalScoreRate(String personalScoreRate) {
        this.personalScoreRate = personalScoreRate;
    }
}
