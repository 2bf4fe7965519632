package net.obbelor.boedupar.bean.cjd;

import java.util.List;

/**
 * Reply of HomeWorkUrl "api/stu/test/find": the student's tests, the latest first.
 */
public class TestListBean {

    /**
     * code : 0
     * msg : 成功
     * data : [{"testcode":"T001"}]
     */

    private int code;
    private String msg;
    /**
     * The latest test comes first, so data.get(0) is the newest. Check for an empty list before
     * reading it.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * testcode : T001
         */

        private String testcode;

        public String getTestcode() {
            return testcode;
        }
    }
}
