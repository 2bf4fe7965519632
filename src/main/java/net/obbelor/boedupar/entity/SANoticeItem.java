/*
 * Serializable holder for one student's result in one subject of one test, with class and grade
 * averages, ranks, head counts and relative ratios. Every value, including scores and counts, is a
 * String, so callers parse numbers themselves and must handle null or non-numeric text. The
 * accessor names differ from the field names (getClass_avg reads classAvgScore, getGread_rank
 * reads sortGrade), so bean-property mapping sees the accessor names while field-based mapping
 * sees the field names.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class SANoticeItem implements Serializable {
    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String chainClass;// --班级相对比率（较上一测）
    private String chainGrade;// --年级相对比率（较上一测）
    private String classAvgScore;// --班级平均分
    private String classNum;// --班级总人数
    private String courseName;// --学科名称
    private String sortClass;// --班级排名
    private String fullScore;// --本科满分
    private String gradeAvgScore;// --年级平均分
    private String gradeNum;// --年级总人数
    private String sortGrade;// --年级排名
    private String classCode;// --班级编码
    private String gradeCode;// --年级编码
    private String partialBranch;// --当前成绩是否不全（0:全，1不全）
    private String stuID;// --学生id
    private String stuName;// --学生姓名
    private String stuScore;// --学生分数
    private String testID;// --考试id
    private String testName;// --考试名称
    private String version;// --成绩版本

    /**
     * Bean property class_avg; renaming this getter or its setter changes the property name that
     * bean-based mapping matches, even though the field stays classAvgScore.
     */
    public String getClass_avg() {// --班级平均分
        return classAvgScore;
    }

    public String getClass_code() {// --班级编码
        return classCode;
    }

    /**
     * Returns sortClass as text; a rank like "3" is not converted, so sorting these strings
     * compares text, where "10" comes before "3".
     */
    public String getClass_rank() {// --班级排名
        return sortClass;
    }

    public String getClass_relative_ratio() {// --班级相对比率（较上一测）
        return chainClass;
    }

    public String getClass_total_count() {// --班级总人数
        return classNum;
    }

    /**
     * The property name is Courese_name as spelled here and in setCourese_name; changing the
     * spelling on only one of the two splits it into two separate properties.
     */
    public String getCourese_name() {// --学科名称
        return courseName;
    }

    public String getFull_score() {// --本科满分
        return fullScore;
    }

    public String getGrade_avg() {// --年级平均分
        return gradeAvgScore;
    }

    public String getGrade_code() {// --年级编码
        return gradeCode;
    }

    public String getGrade_relative_ratio() {// --年级相对比率（较上一测）
        return chainGrade;
    }

    public String getGrade_total_count() {// --年级总人数
        return gradeNum;
    }

    public String getGread_rank() {// --年级排名
        return sortGrade;
    }

    /**
     * Holds the flag as raw text; nothing here checks that it is 0 or 1, so a caller comparing it
     * must handle null and other values.
     */
    public String getIs_partial() {// --当前成绩是否不全（0:全，1不全）
        return partialBranch;
    }

    public String getStu_id() {// --学生id
        return stuID;
    }

    public String getStu_name() {// --学生姓名
        return stuName;
    }

    /**
     * Property subject_score reads the stuScore field; with fullScore as the scale, a score of
     * "85" out of "100" needs both strings parsed before any ratio is computed.
     */
    public String getSubject_score() {// --学生分数
        return stuScore;
    }

    public String getTest_code() {// --考试id
        return testID;
    }

    public String getTest_name() {// --考试名称
        return testName;
    }

    public String getVersion() {// --成绩版本
        return version;
    }

    /**
     * Each setter stores its argument as given, with no trimming, parsing or null check; the
     * parameter is named after the field, not the property.
     */
    public void setClass_avg(String classAvgScore) {// --班级平均分
        this.classAvgScore = classAvgScore;
    }

    public void setClass_code(String classCode) {// --班级编码
        this.classCode = classCode;
    }

    public void setClass_rank(String sortClass) {// --班级排名
        this.sortClass = sortClass;
    }

    public void setClass_relative_ratio(String chainClass) {// --班级相对比率（较上一测）
        this.chainClass = chainClass;
    }

    public void setClass_total_count(String classNum) {// --班级总人数
        this.classNum = classNum;
    }

    public void setCourese_name(String courseName) {// --学科名称
        this.courseName = courseName;
    }

    public void setFull_score(String fullScore) {// --本科满分
        this.fullScore = fullScore;
    }

    public void setGrade_avg(String gradeAvgScore) {// --年级平均分
        this.gradeAvgScore = gradeAvgScore;
    }

    public void setGrade_code(String gradeCode) {// --年级编码
        this.gradeCode = gradeCode;
    }

    public void setGrade_relative_ratio(String chainGrade) {// --年级相对比率（较上一测）
        this.chainGrade = chainGrade;
    }

    public void setGrade_total_count(String gradeNum) {// --年级总人数
        this.gradeNum = gradeNum;
    }

    public void setGread_rank(String sortGrade) {// --年级排名
        this.sortGrade = sortGrade;
    }

    public void setIs_partial(String partialBranch) {// --当前成绩是否不全（0:全，1不全）
        this.partialBranch = partialBranch;
    }

    public void setStu_id(String stuID) {// --学生id
        this.stuID = stuID;
    }

    public void setStu_name(String stuName) {// --学生姓名
        this.stuName = stuName;
    }

    public void setSubject_score(String stuScore) {// --学生分数
        this.stuScore = stuScore;
    }

    public void setTest_code(String testID) {// --考试id
        this.testID = testID;
    }

    public void setTest_name(String testName) {// --考试名称
        this.testName = testName;
    }

    public void setVersion(String version) {// --成绩版本
        this.version = version;
    }

}
