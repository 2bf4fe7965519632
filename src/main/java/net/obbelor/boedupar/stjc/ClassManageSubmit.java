/*
 * Holds one submission result in three mutable fields: an int elementUuid, a String studentUuid
 * and a String result. Each has a plain getter and setter, and elementUuid reads 0 until set.
 */
package net.obbelor.boedupar.stjc;

/**
 * 提交班级日常操作管理的结果
 */
public class ClassManageSubmit {

    private int elementUuid;

    private String studentUuid;
    private String result;

    public int getElementUuid() {
        return elementUuid;
    }

    public String getResult() {
        return result;
    }

    public String getStudentUuid() {
        return studentUuid;
    }

    public void setElementUuid(int elementUuid) {
        this.elementUuid = elementUuid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStudentUuid(String studentUuid) {
        this.studentUuid = studentUuid;
    }

}
