/*
 * Serializable report for one student in one subject, splitting the score into an objective
 * (choice) part and a subjective part, each with its own full mark, plus per-question detail
 * lists. Field and accessor names match, in underscore style except the two question lists. All
 * scores are Strings, so any arithmetic such as objective_que_score plus subjective_que_score
 * requires the caller to parse them first.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

public class SAReportItem implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private String class_name;                         //班级
    private String full_score;                          //满分值
    private String grade_name;                          //年级
    private String objective_full_score;                //选择题满分值
    private String objective_que_score;                 //选择题学生实际得分
    private String stu_id;                              //学生id
    private String stu_name;                            //学生姓名
    /**
     * Stored as received; nothing here derives it from, or checks it against, the objective and
     * subjective parts.
     */
    private String subject_score;                       //学生科目实际得分
    private String subjective_full_score;               //非选择题满分值
    private String subjective_que_score;                //非选择题学生实际得分
    private String version;                             //成绩版本
    /**
     * Per-question detail for the choice part; null until setObjectiveQuestions is called, so
     * callers iterating it must check for null first.
     */
    private List<ObjectiveQueItem> objectiveQuestions;
    /**
     * Per-question detail for the non-choice part; each SubjectiveQueItem carries its own full
     * score plus class and grade statistics.
     */
    private List<SubjectiveQueItem> subjectiveQuestions;
    
    public String getClass_name() {
        return class_name;
    }
    
    public String getFull_score() {
        return full_score;
    }
    
    public String getGrade_name() {
        return grade_name;
    }
    
    public List<ObjectiveQueItem> getObjectiveQuestions() {
        return objectiveQuestions;
    }
    
    public String getObjective_full_score() {
        return objective_full_score;
    }
    
    public String getObjective_que_score() {
        return objective_que_score;
    }
    
    public String getStu_id() {
        return stu_id;
    }
    
    public String getStu_name() {
        return stu_name;
    }
    
    public String getSubject_score() {
        return subject_score;
    }
    
    public List<SubjectiveQueItem> getSubjectiveQuestions() {
        return subjectiveQuestions;
    }
    
    public String getSubjective_full_score() {
        return subjective_full_score;
    }
    
    public String getSubjective_que_score() {
        return subjective_que_score;
    }
    
    public String getVersion() {
        return version;
    }
    
    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }
    
    public void setFull_score(String full_score) {
        this.full_score = full_score;
    }
    
    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }
    
    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getObjectiveQuestions; the same holds for setSubjectiveQuestions.
     */
    public void setObjectiveQuestions(List<ObjectiveQueItem> objectiveQuestions) {
        this.objectiveQuestions = objectiveQuestions;
    }
    
    public void setObjective_full_score(String objective_full_score) {
        this.objective_full_score = objective_full_score;
    }
    
    public void setObjective_que_score(String objective_que_score) {
        this.objective_que_score = objective_que_score;
    }
    
    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }
    
    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }
    
    public void setSubject_score(String subject_score) {
        this.subject_score = subject_score;
    }
    
    public void setSubjectiveQuestions(List<SubjectiveQueItem> subjectiveQuestions) {
        this.subjectiveQuestions = subjectiveQuestions;
    }
    
    public void setSubjective_full_score(String subjective_full_score) {
        this.subjective_full_score = subjective_full_score;
    }
    
    public void setSubjective_que_score(String subjective_que_score) {
        this.subjective_que_score = subjective_que_score;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
    
}
