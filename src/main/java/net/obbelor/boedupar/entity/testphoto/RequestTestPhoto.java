/*
 * Holds three strings, a test code, a course code and a flag, each set and read on its own, with
 * null for any never set. The property is spelled testcode, all lower case, so any name-based
 * mapping must use that spelling.
 */
package net.obbelor.boedupar.entity.testphoto;

import java.io.Serializable;

public class RequestTestPhoto implements Serializable{
    private String testcode;
    private String courseCode;
    private String flag;

    public String getCourseCode() {
        return courseCode;
    }
    public String getFlag() {
        return flag;
    }
    public String getTestcode() {
        return testcode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTestcode(String testcode) {
        this.testcode = testcode;
    }
}
