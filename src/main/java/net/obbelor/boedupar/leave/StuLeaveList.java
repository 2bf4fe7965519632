/*
 * Holds one student leave record as a plain mutable bean: who asked, the leave span, type and
 * content, the school year and term, and the approver's decision with its time and comment. Every
 * getter and setter reads or stores its field directly with no checks, so unset numbers read 0 and
 * unset strings and the photo list read null. It is Serializable, so a whole record can go through
 * Java serialization, as long as the photos list and its elements are serializable too.
 */
package net.obbelor.boedupar.leave;

import java.io.Serializable;
import java.util.List;

public class StuLeaveList implements Serializable {

    private String approverName;
    /**
     * Numeric approval outcome stored as given; this class gives its values no meaning, and a
     * record that never sets it reads 0.
     */
    private int approverResult;
    private long approverTime;
    private String approverUuid;
    /**
     * Begin and end are plain long values; the setters store whatever they get, so any ordering
     * between them is left to the caller.
     */
    private long beginTime;
    /**
     * Stored as given with no range check; a record that never sets it reads 0.
     */
    private int delFlag;
    private long endTime;
    private long initiatorTime;
    private String leaveContent;
    private String leaveRecordNum;
    private int leaveTypeId;
    private String notThroughComment;
    private String schoolTermName;
    private String schoolYearName;
    private String stuCode;
    private String stuName;
    /**
     * The element type is left open as List<?>, so readers must cast each element themselves.
     */
    private List<?> photos;

    public String getApproverName() {
        return approverName;
    }

    public int getApproverResult() {
        return approverResult;
    }

    public long getApproverTime() {
        return approverTime;
    }

    public String getApproverUuid() {
        return approverUuid;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getInitiatorTime() {
        return initiatorTime;
    }

    public String getLeaveContent() {
        return leaveContent;
    }

    public String getLeaveRecordNum() {
        return leaveRecordNum;
    }

    public int getLeaveTypeId() {
        return leaveTypeId;
    }

    public String getNotThroughComment() {
        return notThroughComment;
    }

    public List<?> getPhotos() {
        return photos;
    }

    public String getSchoolTermName() {
        return schoolTermName;
    }

    public String getSchoolYearName() {
        return schoolYearName;
    }

    public String getStuCode() {
        return stuCode;
    }

    public String getStuName() {
        return stuName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public void setApproverResult(int approverResult) {
        this.approverResult = approverResult;
    }

    public void setApproverTime(long approverTime) {
        this.approverTime = approverTime;
    }

    public void setApproverUuid(String approverUuid) {
        this.approverUuid = approverUuid;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInitiatorTime(long initiatorTime) {
        this.initiatorTime = initiatorTime;
    }

    public void setLeaveContent(String leaveContent) {
        this.leaveContent = leaveContent;
    }

    public void setLeaveRecordNum(String leaveRecordNum) {
        this.leaveRecordNum = leaveRecordNum;
    }

    public void setLeaveTypeId(int leaveTypeId) {
        this.leaveTypeId = leaveTypeId;
    }

    public void setNotThroughComment(String notThroughComment) {
        this.notThroughComment = notThroughComment;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPhotos.
     */
    public void setPhotos(List<?> photos) {
        this.photos = photos;
    }

    public void setSchoolTermName(String schoolTermName) {
        this.schoolTermName = schoolTermName;
    }

    public void setSchoolYearName(String schoolYearName) {
        this.schoolYearName = schoolYearName;
    }

    public void setStuCode(String stuCode) {
        this.stuCode = stuCode;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }
}
