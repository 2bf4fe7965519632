/*
 * Holds a single objective answer with its major question ID and test code, set all at once by the
 * constructor and changeable later through setters. Because only this constructor exists, the
 * class has no no-argument constructor, and tools that instantiate through one cannot create it.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;

public class ObjectiveQuestionBean implements Serializable {

    private String Answer;
    private int MajorQuestionID;
    private String TestCode;

    /**
     * Arguments are assigned in the order answer, majorQuestionID, testCode. Both answer and
     * testCode are Strings, so swapping them still compiles.
     */
    public ObjectiveQuestionBean(String answer, int majorQuestionID, String testCode) {
        Answer = answer;
        MajorQuestionID = majorQuestionID;
        TestCode = testCode;
    }

    public String getAnswer() {
        return Answer;
    }

    public int getMajorQuestionID() {
        return MajorQuestionID;
    }

    public String getTestCode() {
        return TestCode;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public void setMajorQuestionID(int majorQuestionID) {
        MajorQuestionID = majorQuestionID;
    }

    public void setTestCode(String testCode) {
        TestCode = testCode;
    }
}
