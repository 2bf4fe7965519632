/*
 * One point per test type, holding class, grade and student rates as serializable values.
 */
package net.obbelor.boedupar.entity.analysis;

import java.io.Serializable;

/**
 * 总体成绩分析：折线图数据
 * 
 */
public class LineDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Rates are boxed Float, so each can be null when absent; unboxing a null into a float throws
     * NullPointerException.
     */
    private Float classScoreRate;
    /**
     * Renaming this field changes the accessor names getGradeScoreRte and setGradeScoreRte that
     * callers use.
     */
    private Float gradeScoreRte;
    private Float stuScoreRate;
    private String testType;

    public Float getClassScoreRate() {
        return classScoreRate;
    }

    public Float getGradeScoreRte() {
        return gradeScoreRte;
    }

    public Float getStuScoreRate() {
        return stuScoreRate;
    }

    public String getTestType() {
        return testType;
    }

    public void setClassScoreRate(Float classScoreRate) {
        this.classScoreRate = classScoreRate;
    }

    public void setGradeScoreRte(Float gradeScoreRte) {
        this.gradeScoreRte = gradeScoreRte;
    }

    public void setStuScoreRate(Float stuScoreRate) {
        this.stuScoreRate = stuScoreRate;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }
}
