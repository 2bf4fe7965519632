/*
 * Holds one mark drawn on a test image: its draw type id, its major and minor question ids, its
 * image block id and image code, and a ratio and a value. Its fields match
 * ListMobileSubjectiveRemarkInfo except for the note. It is not Serializable, so it cannot be
 * passed where that interface is required.
 */
package net.obbelor.boedupar.view.mark;

/**
 * @ClassName: Mark
 * @Description: 标记集合
 */
public class Mark {
    private String drawTypeID;
    private String majorQuestionID;
    private String minorQuestionID;
    /**
     * Ratio and value are stored as strings exactly as they were set, so callers have to parse
     * them and handle null themselves.
     */
    private String remarkRatio;
    private String remarkValue;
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
