/*
 * Holds one question submission: a major and a minor question id, a test code and a list of image
 * strings, all supplied through its only constructor and changeable by setters.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectiveQuestion implements Serializable{

    /**
     * Field names start with capitals, so the constructor and setters assign without this; the
     * parameter names differ in case and do not shadow the fields.
     */
    private int MajorQuesitonID;
    private int MinorQuestionID;
    private String TestCode;
    private List<String> Images;

    public SubjectiveQuestion(int majorQuesitonID, int minorQuestionID, String testCode, List<String> images) {
        MajorQuesitonID = majorQuesitonID;
        MinorQuestionID = minorQuestionID;
        TestCode = testCode;
        // Stores the caller's list reference itself, so later changes to that list show through
        // getImages.
        Images = images;
    }

    public int getMajorQuesitonID() {
        return MajorQuesitonID;
    }

    public int getMinorQuestionID() {
        return MinorQuestionID;
    }

    public String getTestCode() {
        return TestCode;
    }

    public List<String> getImages() {
        return Images;
    }

    public void setMajorQuesitonID(int majorQuesitonID) {
        MajorQuesitonID = majorQuesitonID;
    }

    public void setMinorQuestionID(int minorQuestionID) {
        MinorQuestionID = minorQuestionID;
    }

    public void setTestCode(String testCode) {
        TestCode = testCode;
    }

    public void setImages(List<String> images) {
        Images = images;
    }
}
