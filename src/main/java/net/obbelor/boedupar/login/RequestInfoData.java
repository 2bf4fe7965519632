/*
 * Groups four independent strings identifying a student: name, exam number, class code and
 * relation type. Each getter returns its field as stored; nothing validates, trims or defaults
 * them, so any field not set stays null.
 */
package net.obbelor.boedupar.login;

public class RequestInfoData {

    /**
     * 学生姓名
     */
    private String stuName;
    /**
     * 准考证号
     */
    private String stuExamNo;
    /**
     * 班级编号
     */
    private String classCode;
    /**
     * 关系类型
     */
    private String relationType;

    public String getStuName() {
        return stuName;
    }

    public String getStuExamNo() {
        return stuExamNo;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setStuExamNo(String stuExamNo) {
        this.stuExamNo = stuExamNo;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }
}
