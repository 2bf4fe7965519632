/*
 * Holds a student's uuid and name together with the uuid-and-name pairs of the student's class,
 * organisation and grade, each a plain String read and written by accessors. Every uuid sits
 * beside its display name, so code that changes one should keep the other in step; nothing here
 * checks that they match. All fields are null until set.
 */
package net.obbelor.boedupar.entity.evaluation;

/**
 * 学生基础信息
 */

public class StudentBaseInfo {
    private String uuid;
    private String stuName;
    private String classuuid;
    private String className;
    private String orguuid;
    private String orgName;

    /**
     * The grade fields are grouped apart from the others but follow the same uuid-plus-name
     * pattern.
     */
    private String gradeName;
    private String gradeuuid;

    public String getClassName() {
        return className;
    }

    public String getClassuuid() {
        return classuuid;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeuuid() {
        return gradeuuid;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrguuid() {
        return orguuid;
    }

    public String getStuName() {
        return stuName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassuuid(String classuuid) {
        this.classuuid = classuuid;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeuuid(String gradeuuid) {
        this.gradeuuid = gradeuuid;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrguuid(String orguuid) {
        this.orguuid = orguuid;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
