/*
 * Holds the location used to open a question-group page: an image block id, a question group code,
 * an image order and four edge coordinates. It is a mutable bean whose setters store values
 * without checks.
 */
package net.obbelor.boedupar.view.mark;

/**
 * @ClassName: GroupBandOpen
 * @Description: 打开组批页面标记
 */
public class GroupBandOpen {
    private String testImageBlockID;
    /**
     * The edges default to 0.0 when never set, so a block that was never filled in has all four
     * edges at zero.
     */
    private double coordBottom;
    private double coordLeft;
    private double coordRight;
    private double coordTop;
    private String questionGroupCode;
    /**
     * The image order is kept as text, so a caller that needs a number must parse it.
     */
    private String imageOrder;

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

    public String getImageOrder() {
        return imageOrder;
    }

    public String getQuestionGroupCode() {
        return questionGroupCode;
    }

    public String getTestImageBlockID() {
        return testImageBlockID;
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

    public void setImageOrder(String imageOrder) {
        this.imageOrder = imageOrder;
    }

    public void setQuestionGroupCode(String questionGroupCode) {
        this.questionGroupCode = questionGroupCode;
    }

    public void setTestImageBlockID(String testImageBlockID) {
        this.testImageBlockID = testImageBlockID;
    }
}
