/*
 * Serializable request for one course score report, naming the course, the student and the test by
 * three string codes. Each is set and read separately, and unset codes stay null.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

public class RequestCourseScoreReport implements Serializable {
    private static final long serialVersionUID = 1L;

    private String courseCode;
    private String stuId;
    private String testCode;

    public String getCourseCode() {
        return courseCode;
    }

    public String getStuId() {
        return stuId;
    }

    public String getTestCode() {
        return testCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }
}
