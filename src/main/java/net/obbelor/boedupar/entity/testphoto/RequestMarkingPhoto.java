/*
 * Holds three strings, a student id, a test code and a course code, each with its own getter and
 * setter. Nothing checks them, so any left unset stays null.
 */
package net.obbelor.boedupar.entity.testphoto;

import java.io.Serializable;

public class RequestMarkingPhoto implements Serializable {
    private String stuid;
    private String testCode;
    private String courseCode;

    public String getCourseCode() {
        return courseCode;
    }

    public String getStuid() {
        return stuid;
    }

    public String getTestCode() {
        return testCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }
}
