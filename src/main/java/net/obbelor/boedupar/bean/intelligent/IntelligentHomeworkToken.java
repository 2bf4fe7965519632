package net.obbelor.boedupar.bean.intelligent;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the homework server's getToken (form field mobile): one entry per student bound to
 * the phone. code 0 success, 30001 login expired, 40001 error with msg.
 */
public class IntelligentHomeworkToken implements Serializable {

    private int code;
    private String msg;
    /**
     * One phone can hold several students, so pick the entry by stuId. Skip entries whose stuId is
     * empty.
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

    public static class DataBean implements Serializable {

        /**
         * Empty for an entry that is not a student.
         */
        private String stuId;
        private String token;

        public String getStuId() {
            return stuId;
        }

        public String getToken() {
            return token;
        }
    }
}
