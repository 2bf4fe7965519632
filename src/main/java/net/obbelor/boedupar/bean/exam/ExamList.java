/*
 * Holds five String fields for one exam entry, each stored and returned unchanged.
 */
package net.obbelor.boedupar.bean.exam;

/**
 * 考试列表
 */
public class ExamList {
    /**
     * BeginTime and EndTime are kept as text, so comparing them orders by characters, which
     * matches time order only when both use the same fixed-width format; no parsing happens here.
     */
    private String BeginTime;
    private String CourseName;
    private String EndTime;
    private String TestCode;
    private String TestName;

    public String getBeginTime() {
        return BeginTime;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getTestCode() {
        return TestCode;
    }

    public String getTestName() {
        return TestName;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setTestCode(String testCode) {
        TestCode = testCode;
    }

    public void setTestName(String testName) {
        TestName = testName;
    }
}
