/*
 * Serializable remark tied to a question on a test image: the draw type, the major and minor
 * question ids, the block and image it sits on, a ratio, a value and a note. It has the same
 * fields as Mark plus the note, and unlike Mark it can be serialized. Values are stored exactly as
 * given, with no checks.
 */
package net.obbelor.boedupar.view.mark;

import java.io.Serializable;

/**
 * @ClassName: ListMobileSubjectiveRemarkInfo
 * @Description: 备注
 */
public class ListMobileSubjectiveRemarkInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String drawTypeID;
    private String majorQuestionID;
    private String minorQuestionID;
    private String note;
    /**
     * Ratio and value are strings, so any numeric meaning has to be parsed out by the caller, and
     * either one is null if it was never set.
     */
    private String remarkRatio;
    private String remarkValue;
    /**
     * The block id and image code say where the remark sits, and both stay null until they are
     * set.
     */
    private String testImageBlockID;
    private String testImageCode;

    public String getDrawTypeID() {
        return drawTypeID;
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

    public String getRemarkRatio() {
        return remarkRatio;
    }

    public String getRemarkValue() {
        return remarkValue;
    }

    public String getTestImageBlockID() {
        return testImageBlockID;
    }

    public String getTestImageCode() {
        return testImageCode;
    }

    public void setDrawTypeID(String drawTypeID) {
        this.drawTypeID = drawTypeID;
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

    public void setRemarkRatio(String remarkRatio) {
        this.remarkRatio = remarkRatio;
    }

    public void setRemarkValue(String remarkValue) {
        this.remarkValue = remarkValue;
    }

    public void setTestImageBlockID(String testImageBlockID) {
        this.testImageBlockID = testImageBlockID;
    }

    public void setTestImageCode(String testImageCode) {
        this.testImageCode = testImageCode;
    }
}
