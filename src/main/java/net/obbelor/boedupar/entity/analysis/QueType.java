/*
 * Serializable row for one question type: student, class and grade score rates plus the test type,
 * all as Strings.
 */
package net.obbelor.boedupar.entity.analysis;

import java.io.Serializable;

/**
 * 总体成绩分析-题型
 */
public class QueType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String classScoreRate;

    /**
     * gradeScoreRte matches the spelling in LineDataEntity. Here it is a String, while
     * LineDataEntity uses Float, so moving values between them needs parsing.
     */
    private String gradeScoreRte;

    /**
     * que is free text; nothing here limits it to a fixed set.
     */
    private String que;

    private String stuScoreRate;

    private String testType;
    
    public String getClassScoreRate() {
        return classScoreRate;
    }
    public String getGradeScoreRte() {
        return gradeScoreRte;
    }
    public String getQue() {
        return que;
    }
    public String getStuScoreRate() {
        return stuScoreRate;
    }
    public String getTestType() {
        return testType;
    }
    public void setClassScoreRate(String classScoreRate) {
        this.classScoreRate = classScoreRate;
    }
    public void setGradeScoreRte(String gradeScoreRte) {
        this.gradeScoreRte = gradeScoreRte;
    }
    public void setQue(String que) {
        this.que = que;
    }
    public void setStuScoreRate(String stuScoreRate) {
        this.stuScoreRate = stuScoreRate;
    }
    public void setTestType(String testType) {
        this.testType = testType;
    }
}
