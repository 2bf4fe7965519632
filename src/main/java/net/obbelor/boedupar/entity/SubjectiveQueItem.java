/*
 * Serializable statistics for one non-choice question, identified by quesId: the student's score,
 * the question's full score, and the class average plus grade average, maximum and minimum. All
 * values are Strings, so checks such as placing que_score between grade_min and grade_max need
 * numeric parsing, because as text "9" sorts after "10".
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class SubjectiveQueItem implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String class_avg;                           //班级平均分 
    private String full_score;                          //题目满分值
    private String grade_avg;                           //年级平均分 
    private String grade_max;                            //年级最高分
    private String grade_min;                            //年级最低分
    private String que_score;                           //学生题目得分
    /**
     * The only camel-case field; its accessors are getQuesId and setQuesId, unlike the underscore
     * style of the other fields.
     */
    private String quesId;                              //题目ID

    
    public String getClass_avg() {
        return class_avg;
    }
    
    public String getFull_score() {
        return full_score;
    }
    
    public String getGrade_avg() {
        return grade_avg;
    }
    
    public String getGrade_max() {
        return grade_max;
    }
    
    public String getGrade_min() {
        return grade_min;
    }
    
    public String getQue_score() {
        return que_score;
    }
    
    public String getQuesId() {
        return quesId;
    }
    
    public void setClass_avg(String class_avg) {
        this.class_avg = class_avg;
    }
    
    public void setFull_score(String full_score) {
        this.full_score = full_score;
    }
    
    public void setGrade_avg(String grade_avg) {
        this.grade_avg = grade_avg;
    }
    
    public void setGrade_max(String grade_max) {
        this.grade_max = grade_max;
    }
    
    public void setGrade_min(String grade_min) {
        this.grade_min = grade_min;
    }
    
    /**
     * Stored as given; nothing checks that it lies between zero and full_score.
     */
    public void setQue_score(String que_score) {
        this.que_score = que_score;
    }
    
    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }
    
}
