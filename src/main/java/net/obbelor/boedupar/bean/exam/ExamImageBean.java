/*
 * Holds four int values for a position among a question's images: a count, a current position and
 * the major and minor question IDs, all 0 until set.
 */
package net.obbelor.boedupar.bean.exam;

public class ExamImageBean {
    private int count;
    private int currentPost;
    private int MajorQuestionID;
    private int MinorQuestionID;

    public int getCount() {
        return count;
    }

    public int getCurrentPost() {
        return currentPost;
    }

    public int getMajorQuestionID() {
        return MajorQuestionID;
    }

    public int getMinorQuestionID() {
        return MinorQuestionID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * No check ties currentPost to count; any int is stored as given.
     */
    public void setCurrentPost(int currentPost) {
        this.currentPost = currentPost;
    }

    public void setMajorQuestionID(int majorQuestionID) {
        MajorQuestionID = majorQuestionID;
    }

    public void setMinorQuestionID(int minorQuestionID) {
        MinorQuestionID = minorQuestionID;
    }
}
