/*
 * Serializable bundle of per-course parameters for a test: codes for test, subject and course, the
 * course name, a student id, an answer page URL, and two ints for an image count and a second
 * course code. Each field is independent. The string courseCode and the int course_code are stored
 * separately and changed by different setters.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

public class CourseParams implements Serializable{
    private static final long serialVersionUID = 1L;

    private String testCode;
    private String courseName;
    private String subjectCode;
    private String courseCode;
    private String goodStudentId;
    private String answerPageUrl;
    /**
     * Primitive int, so it reads 0 when never set, which looks the same as a real count of zero.
     */
    private int image_count;
    /**
     * Separate from courseCode above: an int property named course_code, with getter
     * getCourse_code, so a code held as text must be parsed to fit here.
     */
    private int course_code;

    public String getAnswerPageUrl() {
        return answerPageUrl;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourse_code() {
        return course_code;
    }

    public String getGoodStudentId() {
        return goodStudentId;
    }

    public int getImage_count() {
        return image_count;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getTestCode() {
        return testCode;
    }

    public void setAnswerPageUrl(String answerPageUrl) {
        this.answerPageUrl = answerPageUrl;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourse_code(int course_code) {
        this.course_code = course_code;
    }

    public void setGoodStudentId(String goodStudentId) {
        this.goodStudentId = goodStudentId;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }
}
