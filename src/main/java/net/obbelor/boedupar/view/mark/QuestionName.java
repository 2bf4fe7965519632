/*
 * Bundles a question's final score with its major and minor question IDs and its question group
 * code, as a plain value holder with getters and setters.
 */
package net.obbelor.boedupar.view.mark;

/**
 * 包含得分和题目编号的一个类
 */
public class QuestionName {
    /**
     * This field is package-private, not private, so classes in this package can assign it
     * directly without going through setFinalScore. It defaults to 0.0 when never set.
     */
    double finalScore;
    private String majorQuestionID;
    private String minorQuestionID;
    private String questionGroupCode;

    public double getFinalScore() {
        return finalScore;
    }

    public String getMajorQuestionID() {
        return majorQuestionID;
    }

    public String getMinorQuestionID() {
        return minorQuestionID;
    }

    public String getQuestionGroupCode() {
        return questionGroupCode;
    }

    public void setFinalScore(double finalScore) {
        this.finalScore = finalScore;
    }

    public void setMajorQuestionID(String majorQuestionID) {
        this.majorQuestionID = majorQuestionID;
    }

    public void setMinorQuestionID(String minorQuestionID) {
        this.minorQuestionID = minorQuestionID;
    }

    public void setQuestionGroupCode(String questionGroupCode) {
        this.questionGroupCode = questionGroupCode;
    }
}
