/*
 * Stores three independent strings, questionName, questionPath and testName, each written and read
 * through a plain setter and getter that do no checking, so any of them stays null until set.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

public class ImageBean {

    private String questionName;
    private String questionPath;
    private String testName;

    public String getQuestionName() {
        return questionName;
    }

    public String getQuestionPath() {
        return questionPath;
    }

    public String getTestName() {
        return testName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setQuestionPath(String questionPath) {
        this.questionPath = questionPath;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
