/*
 * Holds one wrong question of a test as plain mutable state: the test's code and name, the
 * question's number and two scores, then its answers in one of two forms picked by status. Text
 * answers sit in standardAnswer and studentAnswer, image answers in the two Bitmap fields. Nothing
 * here ties either pair to status, so both pairs can be set at once or both left null.
 */
package net.obbelor.boedupar.bean;

import android.graphics.Bitmap;

/**
 * One wrong question of the cloud-marking error book: status 1 an objective question (answers as
 * text), 2 a subjective one (answers cut from the sheets as images).
 */
public class YueJuanErrorBookBean {

    /**
     * Test code and name start null and stay so until set; the bean never fills them from the
     * question itself.
     */
    private String testCode;
    private String testName;
    private int status;// 1 客观题, 2 主观题
    private String questionNumber;// 题号, e.g. "3" or "3.2"
    /**
     * The two scores are independent doubles with no range check between them, so a value such as
     * 1.5 of 3 is stored exactly as given.
     */
    private double stardardScore;// 满分
    private double studentScore;// 得分
    private String questionImage;// 题目图片地址
    private String standardAnswer;
    private String studentAnswer;
    /**
     * Bitmaps are held by reference, so every answer image stays in memory for as long as the bean
     * that holds it.
     */
    private Bitmap standardAnswerImage;
    private Bitmap studentAnswerImage;

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public double getStardardScore() {
        return stardardScore;
    }

    public void setStardardScore(double stardardScore) {
        this.stardardScore = stardardScore;
    }

    public double getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(double studentScore) {
        this.studentScore = studentScore;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    public String getStandardAnswer() {
        return standardAnswer;
    }

    public void setStandardAnswer(String standardAnswer) {
        this.standardAnswer = standardAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public Bitmap getStandardAnswerImage() {
        return standardAnswerImage;
    }

    public void setStandardAnswerImage(Bitmap standardAnswerImage) {
        this.standardAnswerImage = standardAnswerImage;
    }

    public Bitmap getStudentAnswerImage() {
        return studentAnswerImage;
    }

    public void setStudentAnswerImage(Bitmap studentAnswerImage) {
        this.studentAnswerImage = studentAnswerImage;
    }
}
