/*
 * Serializable record that ties one image block to a question group through the block id, the
 * group code, an image order, a note and the block's four edge coordinates. It carries the same
 * location fields as GroupBandOpen plus the note. It is a plain getter/setter bean with no checks.
 */
package net.obbelor.boedupar.view.mark;

import java.io.Serializable;

public class ListMobileSubjectiveGroupItemInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * The image order is kept as text, so any numeric use needs parsing by the caller, who must
     * also handle null.
     */
    private String imageOrder;
    private String note;
    private String questionGroupCode;
    private String testImageBlockID;
    /**
     * The edges are doubles that default to 0.0. No relation between opposite edges is checked, so
     * callers cannot assume left < right or top < bottom.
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

    public String getImageOrder() {
        return imageOrder;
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

    public void setNote(String note) {
        this.note = note;
    }

    public void setQuestionGroupCode(String questionGroupCode) {
        this.questionGroupCode = questionGroupCode;
    }

    public void setTestImageBlockID(String testImageBlockID) {
        this.testImageBlockID = testImageBlockID;
    }

}
