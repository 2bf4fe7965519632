/*
 * Holds one student's comprehensive quality assessment as a serializable bean whose every field is
 * a String, read and written through plain getters and setters. Identity fields for the student,
 * school, grade and class sit beside the assessment sections and evaluation texts, and
 * ResultCompQuaAssData carries one instance as its data. Scores are stored as text rather than
 * numbers, so any arithmetic or comparison needs parsing first. No field has a default, so
 * anything unset stays null.
 */
package net.obbelor.boedupar.entity.cqa;

import java.io.Serializable;

/**
 * Serializable requires every field to be serializable; all are String now, so a new field of
 * another type must keep that true.
 */
public class CompQuaAssData implements Serializable {
    private String aestheticWithShow; // 审美与表现
    /**
     * Despite the name this is a String, so numeric use needs parsing and must cope with null or
     * non-numeric text.
     */
    private String basicDevelopScore; // 基础发展
    private String civicLiteracy; // 公民素养
    private String className; // 班级
    private String communicateWithCooperate; // 交流与合作
    private String gradeName; // 年级
    private String moralCharacter; // 思想品德
    private String name; // 姓名
    /**
     * Held as one String, so several records arrive as a single text value in whatever layout the
     * sender used.
     */
    private String rewardAndPunishmentRecords;
    private String school; // 学校
    /**
     * Another free-text field without a label comment; it stays null until its setter runs.
     */
    private String schoolCommitteeEvaluate;
    private String sex; // 性别
    private String sportWithHealth; // 运动与健康
    /**
     * The id is text, so compare it with equals rather than ==.
     */
    private String studentId; // 学生id
    private String studyAbility; // 学习能力
    private String syntheticEvaluate; // 综合评价


    /**
     * Getters hand back the stored reference as is, null included; no trimming or defaulting
     * happens.
     */
    public String getAestheticWithShow() {
        return aestheticWithShow;
    }

    public String getBasicDevelopScore() {
        return basicDevelopScore;
    }

    public String getCivicLiteracy() {
        return civicLiteracy;
    }

    public String getClassName() {
        return className;
    }

    public String getCommunicateWithCooperate() {
        return communicateWithCooperate;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getMoralCharacter() {
        return moralCharacter;
    }

    public String getName() {
        return name;
    }

    public String getRewardAndPunishmentRecords() {
        return rewardAndPunishmentRecords;
    }

    public String getSchool() {
        return school;
    }

    public String getSchoolCommitteeEvaluate() {
        return schoolCommitteeEvaluate;
    }

    public String getSex() {
        return sex;
    }

    public String getSportWithHealth() {
        return sportWithHealth;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudyAbility() {
        return studyAbility;
    }

    public String getSyntheticEvaluate() {
        return syntheticEvaluate;
    }

    /**
     * Setters take any value, including null or empty text, without checks.
     */
    public void setAestheticWithShow(String aestheticWithShow) {
        this.aestheticWithShow = aestheticWithShow;
    }

    public void setBasicDevelopScore(String basicDevelopScore) {
        this.basicDevelopScore = basicDevelopScore;
    }

    public void setCivicLiteracy(String civicLiteracy) {
        this.civicLiteracy = civicLiteracy;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCommunicateWithCooperate(String communicateWithCooperate) {
        this.communicateWithCooperate = communicateWithCooperate;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setMoralCharacter(String moralCharacter) {
        this.moralCharacter = moralCharacter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardAndPunishmentRecords(String rewardAndPunishmentRecords) {
        this.rewardAndPunishmentRecords = rewardAndPunishmentRecords;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSchoolCommitteeEvaluate(String schoolCommitteeEvaluate) {
        this.schoolCommitteeEvaluate = schoolCommitteeEvaluate;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSportWithHealth(String sportWithHealth) {
        this.sportWithHealth = sportWithHealth;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudyAbility(String studyAbility) {
        this.studyAbility = studyAbility;
    }

    public void setSyntheticEvaluate(String syntheticEvaluate) {
        this.syntheticEvaluate = syntheticEvaluate;
    }
}
