/*
 * Serializable result for one question: its major and minor question ids, its group code and its
 * final score.
 */
package net.obbelor.boedupar.view.mark;

import java.io.Serializable;

/**
 * @ClassName: ListMobileSubjectiveScoreInfo
 * @Description: 结果
 */
public class ListMobileSubjectiveScoreInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    private String majorQuestionID;
    private String minorQuestionID;
    private String questionGroupCode;

    /**
     * Unlike the other fields this one has no private modifier, so code in this package can read
     * or write it directly without setFinalScore. It defaults to 0.0, so an unset score looks the
     * same as a real zero.
     */
    double finalScore;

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
