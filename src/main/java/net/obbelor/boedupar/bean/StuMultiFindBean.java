package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * The students linked to the parent's account on the homework server, "stu/multi/find" (Gson):
 * code 0 on success, 30001 when the token has expired, 40001 with msg to show.
 */
public class StuMultiFindBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * An int, unlike the campus servers' text codes, so compare it with ==.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One linked student: name and student number. */
    public static class DataBean {

        private String stuName;
        private String stuId;

        public String getStuName() {
            return stuName;
        }

        /**
         * The id is text, so compare ids with equals.
         */
        public String getStuId() {
            return stuId;
        }
    }
}
