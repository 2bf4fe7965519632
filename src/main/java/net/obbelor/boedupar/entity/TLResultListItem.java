/*
 * Serializable row of per-question score rates for one student: the student's, class's and grade's
 * rate on one question number, with question type, a type breakdown, test type and version. Every
 * value is a String, so a rate such as stuScoreRate must be parsed before it is compared
 * numerically with classScoreRate or gradeScoreRte.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class TLResultListItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String classScoreRate;// --班级得分率
    /**
     * The field, getter and setter all use the spelling gradeScoreRte, so that is the bean
     * property name as well as the field name.
     */
    private String gradeScoreRte;// --年级得分率
    private String que;// --题号
    private String queType;// --题目类型
    /**
     * Held as one undivided String; any splitting into per-type parts happens outside this class.
     */
    private String queTypeArr;// --题目分类比例
    private String stuId;// --学生ID
    private String stuName;// --学生姓名
    private String stuScoreRate;// --学生得分率
    private String testType;// --考试类型
    /**
     * Spelled versio in the field, getter and setter alike, which makes versio the property name.
     */
    private String versio;// --考试版本

    public String getClassScoreRate() {
        return classScoreRate;
    }

    public String getGradeScoreRte() {
        return gradeScoreRte;
    }

    public String getQue() {
        return que;
    }

    public String getQueType() {
        return queType;
    }

    public String getQueTypeArr() {
        return queTypeArr;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStuScoreRate() {
        return stuScoreRate;
    }

    public String getTestType() {
        return testType;
    }

    public String getVersio() {
        return versio;
    }

    /**
     * Setters store their argument unchanged, with no parsing or range check, so a rate outside
     * any expected range passes through as given.
     */
    public void setClassScoreRate(String classScoreRate) {// --班级得分率
        this.classScoreRate = classScoreRate;
    }

    public void setGradeScoreRte(String gradeScoreRte) {// --年级得分率
        this.gradeScoreRte = gradeScoreRte;
    }

    public void setQue(String que) {// --题号
        this.que = que;
    }

    public void setQueType(String queType) {// --题目类型
        this.queType = queType;
    }

    public void setQueTypeArr(String queTypeArr) {// --题目分类比例
        this.queTypeArr = queTypeArr;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStuScoreRate(String stuScoreRate) {// --学生得分率
        this.stuScoreRate = stuScoreRate;
    }

    public void setTestType(String testType) {// --考试类型
        this.testType = testType;
    }

    public void setVersio(String versio) {// --考试版本
        this.versio = versio;
    }

}
