/*
 * Serializable description of one question item: its major and minor question ids, the group code
 * it belongs to, a count of minor questions and its standard score. All of its fields are strings
 * with plain getters and setters.
 */
package net.obbelor.boedupar.view.mark;

import java.io.Serializable;

/**
 * @ClassName: ListMobileSubjectiveItemInfo
 * @Description: 题元
 */
public class ListMobileSubjectiveItemInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    private String majorQuestionID;
    /**
     * The count is stored as text, so a caller has to parse it before using it as a number and
     * handle a null or non-numeric value.
     */
    private String minorQuestionCount;
    private String minorQuestionID;
    private String questionGroupCode;
    /**
     * The standard score is text as well, unlike the double finalScore kept in
     * ListMobileSubjectiveScoreInfo.
     */
    private String standardScore;

    public String getMajorQuestionID() {
        return majorQuestionID;
    }

    public String getMinorQuestionCount() {
        return minorQuestionCount;
    }

    public String getMinorQuestionID() {
        return minorQuestionID;
    }

    public String getQuestionGroupCode() {
        return questionGroupCode;
    }

    public String getStandardScore() {
        return standardScore;
    }

    public void setMajorQuestionID(String majorQuestionID) {
        this.majorQuestionID = majorQuestionID;
    }

    public void setMinorQuestionCount(String minorQuestionCount) {
        this.minorQuestionCount = minorQuestionCount;
    }

    public void setMinorQuestionID(String minorQuestionID) {
        this.minorQuestionID = minorQuestionID;
    }

    public void setQuestionGroupCode(String questionGroupCode) {
        this.questionGroupCode = questionGroupCode;
    }

    public void setStandardScore(String standardScore) {
        this.standardScore = standardScore;
    }
}
