/*
 * Mutable holder of the leave form. The screens set each field as the user picks a type, times,
 * reason and approver, and the request query is then built from the getters. Nothing here checks,
 * converts or fills in values: every field starts null and stays null until it is set, so code
 * reading it must treat null as not filled in. The same object serves both a new request and an
 * edit.
 */
package net.obbelor.boedupar.leave;

/**
 * The leave form as the new-request and edit screens collect it before it is sent as the query of
 * add/leaveRecord or update/leaveRecord. Times are "yyyy-MM-dd HH:mm" text; leaveTypeId stays null
 * until a type is chosen.
 */
public class SubmitBean {

    /**
     * This is an Integer rather than an int so that "no type chosen" is null rather than 0, which
     * a primitive could not tell apart from a type with code 0. Unboxing it while it is null
     * throws a NullPointerException.
     */
    private Integer leaveTypeId;
    /**
     * This is the shown name of the type in leaveTypeId. Set the two together, or they fall out of
     * step.
     */
    private String leaveTypeValue;
    private String leaveContent;
    /**
     * beginTime and endTime are plain text, so nothing here checks their format or that the end
     * comes after the beginning.
     */
    private String beginTime;
    private String endTime;
    private String stuCode;
    private String stuName;
    /**
     * orgUuid and classUuid are camel case here, unlike orguuid and classuuid in StuInfo and
     * SuperiorTeacherBean, so copying between them by field name does not match.
     */
    private String orgUuid;
    private String schoolYearName;
    private String schoolTermName;
    private String approverUuid;
    private String approverName;
    private String classUuid;

    public Integer getLeaveTypeId() {
        return leaveTypeId;
    }

    public void setLeaveTypeId(Integer leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public String getLeaveTypeValue() {
        return leaveTypeValue;
    }

    public void setLeaveTypeValue(String leaveTypeValue) {
        this.leaveTypeValue = leaveTypeValue;
    }

    public String getLeaveContent() {
        return leaveContent;
    }

    public void setLeaveContent(String leaveContent) {
        this.leaveContent = leaveContent;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStuCode() {
        return stuCode;
    }

    public void setStuCode(String stuCode) {
        this.stuCode = stuCode;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getOrgUuid() {
        return orgUuid;
    }

    public void setOrgUuid(String orgUuid) {
        this.orgUuid = orgUuid;
    }

    public String getSchoolYearName() {
        return schoolYearName;
    }

    public void setSchoolYearName(String schoolYearName) {
        this.schoolYearName = schoolYearName;
    }

    public String getSchoolTermName() {
        return schoolTermName;
    }

    public void setSchoolTermName(String schoolTermName) {
        this.schoolTermName = schoolTermName;
    }

    public String getApproverUuid() {
        return approverUuid;
    }

    public void setApproverUuid(String approverUuid) {
        this.approverUuid = approverUuid;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getClassUuid() {
        return classUuid;
    }

    public void setClassUuid(String classUuid) {
        this.classUuid = classUuid;
    }
}
