/*
 * Serializable row for one question and knowledge point, carrying a student's score and rates
 * beside class and grade averages. Every value, numeric or not, is held as a String, so any
 * arithmetic needs parsing first, and a missing value stays null.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 知识点分析的item,获取分析结果的返回结果
 * 
 */
public class ZSDResultListItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Class-level and grade-level fields come in pairs: classKpAvgRate with gradeKpAvgRate,
     * classQueAvgRate with gradeQueAvgRate, and classQueAvgScore with gradeQueAvgScore. Each class
     * average therefore has a grade counterpart of the same kind.
     */
    private String classKpAvgRate;
    private String classQueAvgRate;
    private String classQueAvgScore;
    private String gradeKpAvgRate;
    private String gradeQueAvgRate;
    private String gradeQueAvgScore;
    /**
     * This class never compares a score with its full score, so a stuQueScore above queFullScore
     * is stored as given.
     */
    private String kpFullScore;
    private String kpName;
    /**
     * kpNameArr is a second string beside kpName. The class does not split or parse it, and the
     * two are set independently, so they need not agree.
     */
    private String kpNameArr;
    private String queFullScore;
    private String queId;
    /**
     * stuId and stuName are independent strings, and setting one leaves the other untouched, so a
     * row can carry an id without a name.
     */
    private String stuId;
    private String stuKpRate;
    private String stuName;
    private String stuQueRate;
    private String stuQueScore;
    /**
     * testType and version are free text. No allowed set is enforced here, so any string, empty or
     * null, is accepted.
     */
    private String testType;
    private String version;

    public String getClassKpAvgRate() {
        return classKpAvgRate;
    }

    public String getClassQueAvgRate() {
        return classQueAvgRate;
    }

    public String getClassQueAvgScore() {
        return classQueAvgScore;
    }

    public String getGradeKpAvgRate() {
        return gradeKpAvgRate;
    }

    public String getGradeQueAvgRate() {
        return gradeQueAvgRate;
    }

    public String getGradeQueAvgScore() {
        return gradeQueAvgScore;
    }

    public String getKpFullScore() {
        return kpFullScore;
    }

    public String getKpName() {
        return kpName;
    }

    public String getKpNameArr() {
        return kpNameArr;
    }

    public String getQueFullScore() {
        return queFullScore;
    }

    public String getQueId() {
        return queId;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuKpRate() {
        return stuKpRate;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStuQueRate() {
        return stuQueRate;
    }

    public String getStuQueScore() {
        return stuQueScore;
    }

    public String getTestType() {
        return testType;
    }

    public String getVersion() {
        return version;
    }

    public void setClassKpAvgRate(String classKpAvgRate) {
        this.classKpAvgRate = classKpAvgRate;
    }

    public void setClassQueAvgRate(String classQueAvgRate) {
        this.classQueAvgRate = classQueAvgRate;
    }

    public void setClassQueAvgScore(String classQueAvgScore) {
        this.classQueAvgScore = classQueAvgScore;
    }

    public void setGradeKpAvgRate(String gradeKpAvgRate) {
        this.gradeKpAvgRate = gradeKpAvgRate;
    }

    public void setGradeQueAvgRate(String gradeQueAvgRate) {
        this.gradeQueAvgRate = gradeQueAvgRate;
    }

    public void setGradeQueAvgScore(String gradeQueAvgScore) {
        this.gradeQueAvgScore = gradeQueAvgScore;
    }

    public void setKpFullScore(String kpFullScore) {
        this.kpFullScore = kpFullScore;
    }

    public void setKpName(String kpName) {
        this.kpName = kpName;
    }

    public void setKpNameArr(String kpNameArr) {
        this.kpNameArr = kpNameArr;
    }

    public void setQueFullScore(String queFullScore) {
        this.queFullScore = queFullScore;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public void setStuKpRate(String stuKpRate) {
        this.stuKpRate = stuKpRate;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStuQueRate(String stuQueRate) {
        this.stuQueRate = stuQueRate;
    }

    public void setStuQueScore(String stuQueScore) {
        this.stuQueScore = stuQueScore;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
