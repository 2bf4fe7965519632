package net.obbelor.boedupar.bean.stjc;

import java.util.List;

/**
 * Reply of the STJC server "errorQuestion/student/getKeMuByStudent": the student's subjects.
 * Success is code "0000".
 */
public class KeMuBean {

    /**
     * code : 0000
     * message : 成功
     * data : [{"keMuId":"1","keMuName":"语文"}]
     */

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * keMuId is a string, e.g. "1", so compare it with equals.
         */
        private String keMuId;
        private String keMuName;

        public String getKeMuId() {
            return keMuId;
        }

        public String getKeMuName() {
            return keMuName;
        }
    }
}
