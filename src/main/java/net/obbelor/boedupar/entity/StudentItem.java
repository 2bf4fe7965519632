/*
 * Serializable holder for one student linked to the account, filled through setters and read
 * through getters. There is no validation, so any field the source omits stays null.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * One student of the parent (ResultStudent.data); isDefault "1" marks the student shown first.
 */
public class StudentItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as raw text rather than a boolean: callers compare it themselves, so a missing value is
     * null, not false, and any value other than the one they test for counts as not default.
     */
    private String isDefault;
    private String stuId;
    private String stuName;
    private String schoolName;
    private String schoolCode;

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }
}
