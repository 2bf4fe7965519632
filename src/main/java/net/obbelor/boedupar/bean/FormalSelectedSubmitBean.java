/*
 * Holds one student's pick of two course abbreviations together with an int id, through plain
 * getters and setters that perform no checks.
 */
package net.obbelor.boedupar.bean;

public class FormalSelectedSubmitBean {

    private String firstCourseAbbr;
    private String studentUuid;
    private String secondCourseAbbr;
    /**
     * id reads 0 until set. Nothing here checks that the two abbreviations differ or are non-null.
     */
    private int id;

    public String getFirstCourseAbbr() {
        return firstCourseAbbr;
    }

    public int getId() {
        return id;
    }

    public String getSecondCourseAbbr() {
        return secondCourseAbbr;
    }

    public String getStudentUuid() {
        return studentUuid;
    }

    public void setFirstCourseAbbr(String firstCourseAbbr) {
        this.firstCourseAbbr = firstCourseAbbr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSecondCourseAbbr(String secondCourseAbbr) {
        this.secondCourseAbbr = secondCourseAbbr;
    }

    public void setStudentUuid(String studentUuid) {
        this.studentUuid = studentUuid;
    }
}
