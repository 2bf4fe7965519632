/*
 * Holds one image block of a question: its block id, the major and minor question ids it belongs
 * to, and four edge coordinates. It is a plain mutable holder with getters and setters and no
 * checks. A setter accepts any value, and a getter returns exactly what was last set, or null or
 * 0.0 if nothing was set.
 */
package net.obbelor.boedupar.view.mark;

public class BlockData {
    private String testImageBlockID;
    /**
     * The four edges default to 0.0 until they are set, and nothing enforces left <= right or top
     * <= bottom.
     */
    private double coordBottom;
    private double coordLeft;
    private double coordRight;
    private double coordTop;
    private String majorQuestionID;
    private String minorQuestionID;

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

    public void setMajorQuestionID(String majorQuestionID) {
        this.majorQuestionID = majorQuestionID;
    }

    public void setMinorQuestionID(String minorQuestionID) {
        this.minorQuestionID = minorQuestionID;
    }

    public void setTestImageBlockID(String testImageBlockID) {
        this.testImageBlockID = testImageBlockID;
    }
}
