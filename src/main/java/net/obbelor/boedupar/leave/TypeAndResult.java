package net.obbelor.boedupar.leave;

import java.util.List;

/**
 * 请假类型 (bglm/mobile/api/commons/typeAndResult?roleId=0): {result:{leaveType:[{dictCode, dictValue}]}}.
 */
public class TypeAndResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<LeaveTypeBean> leaveType;

        public List<LeaveTypeBean> getLeaveType() {
            return leaveType;
        }

        /**
         * One leave type: dictCode is the type id sent as leaveTypeId, dictValue its name.
         */
        public static class LeaveTypeBean {

            /**
             * A primitive int, so a missing dictCode reads as 0 and cannot be told apart from a
             * real code 0.
             */
            private int dictCode;
            private String dictValue;

            public int getDictCode() {
                return dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }
        }
    }
}
