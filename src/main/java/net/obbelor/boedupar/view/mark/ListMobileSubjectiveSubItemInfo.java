/*
 * Serializable record of one image block within a test image, tied to a question through block and
 * image codes, major and minor question ids, a group code, a note and four edge coordinates. It
 * combines the location fields of ListMobileSubjectiveGroupItemInfo with the question ids that
 * BlockData carries. Like those classes it is a plain bean whose setters store values without
 * checks.
 */
package net.obbelor.boedupar.view.mark;

import java.io.Serializable;

/**
 * @ClassName: ListMobileSubjectiveSubItemInfo
 * @Description: 子图片
 */
public class ListMobileSubjectiveSubItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testImageBlockID;
    /**
     * The string fields default to null, so each getter returns null until its setter has run.
     */
    private String testImageCode;
    private String majorQuestionID;
    private String minorQuestionID;
    /**
     * The note is optional text, and nothing here requires it to be set before the record is used.
     */
    private String note;
    private String questionGroupCode;
    /**
     * The four edges start at 0.0, so a record whose coordinates were never set reports a block
     * with every edge at zero instead of failing.
     */
    private double coordBottom;
    private double coordLeft;
    private double coordRight;
    private double coordTop;

    public double getCoordBottom() {
        return coordBottom;
    }

    public double getCoordLeft() {
        return coordLeft;
    }

    public double getCoordRight() {
        return coordRight;
    }

    public double getCoordTop() {
        return coordTop;
    }

    public String getMajorQuestionID() {
        return majorQuestionID;
    }

    public String getMinorQuestionID() {
        return minorQuestionID;
    }

    public String getNote() {
        return note;
    }

    public String getQuestionGroupCode() {
        return questionGroupCode;
    }

    public String getTestImageBlockID() {
        return testImageBlockID;
    }

    public String getTestImageCode() {
        return testImageCode;
    }

    public void setCoordBottom(double coordBottom) {
        this.coordBottom = coordBottom;
    }

    public void setCoordLeft(double coordLeft) {
        this.coordLeft = coordLeft;
    }

    public void setCoordRight(double coordRight) {
        this.coordRight = coordRight;
    }

    public void setCoordTop(double coordTop) {
        this.coordTop = coordTop;
    }

    public void setMajorQuestionID(String majorQuestionID) {
        this.majorQuestionID = majorQuestionID;
    }

    public void setMinorQuestionID(String minorQuestionID) {
        this.minorQuestionID = minorQuestionID;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setQuestionGroupCode(String questionGroupCode) {
        this.questionGroupCode = questionGroupCode;
    }

    public void setTestImageBlockID(String testImageBlockID) {
        this.testImageBlockID = testImageBlockID;
    }

    public void setTestImageCode(String testImageCode) {
        this.testImageCode = testImageCode;
    }
}
