package net.obbelor.boedupar.leave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的请假记录列表 (bglm/mobile/api/stu/leaveRecords): {status, result:[record]}.
 * <p>
 * A record is handed whole to the detail, edit and cancel screens as an Intent extra, so it is
 * Serializable. Times are epoch milliseconds.
 */
public class MyLeaveList {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * 一条请假记录. approverFlag: 0 等待审批, 1 通过, 2 拒绝, 3 撤销待审批; delFlag 1 已撤销;
     * pickUp: 0 no pick-up, 1 pick-up, 2 the parent confirmed arrival.
     */
    public static class ResultBean implements Serializable {

        private String leaveRecordNum;
        private String stuName;
        private int leaveTypeId;
        private String leaveTypeValue;
        private String leaveContent;
        /**
         * Epoch milliseconds, so a one-day leave spans 86 400 000 between beginTime and endTime.
         */
        private long beginTime;
        private long endTime;
        private long initiatorTime;
        private long approverTime;
        /**
         * Read together with delFlag: approverFlag 3 is a cancellation still awaiting approval,
         * while delFlag 1 is one that took effect.
         */
        private int approverFlag;
        private int delFlag;
        private int pickUp;
        private String approverName;
        private String approverUuid;
        private String delContent;
        private String notThroughComment;
        private String schoolYearName;
        private String schoolTermName;
        /**
         * Photo addresses: full URLs, or server paths that are shown through api/commons/showImg.
         */
        private List<String> photos = new ArrayList<>();

        public String getLeaveRecordNum() {
            return leaveRecordNum;
        }

        public String getStuName() {
            return stuName;
        }

        public int getLeaveTypeId() {
            return leaveTypeId;
        }

        public String getLeaveTypeValue() {
            return leaveTypeValue;
        }

        public String getLeaveContent() {
            return leaveContent;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getInitiatorTime() {
            return initiatorTime;
        }

        public long getApproverTime() {
            return approverTime;
        }

        public int getApproverFlag() {
            return approverFlag;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public int getPickUp() {
            return pickUp;
        }

        public String getApproverName() {
            return approverName;
        }

        public String getApproverUuid() {
            return approverUuid;
        }

        public String getDelContent() {
            return delContent;
        }

        public String getNotThroughComment() {
            return notThroughComment;
        }

        public String getSchoolYearName() {
            return schoolYearName;
        }

        public String getSchoolTermName() {
            return schoolTermName;
        }

        /**
         * For a record filled in code, this never returns null, since photos starts as an empty
         * list.
         */
        public List<String> getPhotos() {
            return photos;
        }
    }
}
