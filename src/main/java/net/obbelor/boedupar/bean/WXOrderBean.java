/*
 * Maps the WeChat pay order reply through Gson, which binds fields to JSON keys by name, so the
 * names must match the keys. The outer code and msg tell whether an order was made, and DataBean
 * holds the six parameters the server returns for the WeChat pay request, each kept as the string
 * the server sent.
 */
package net.obbelor.boedupar.bean;

/**
 * A WeChat pay order from the homework server (thirdParty/order, stu/order/order with channel 1;
 * Gson): code 0 on success (30001 token expired, 40001 refused with msg) and the parameters of
 * the WeChat pay request.
 */
public class WXOrderBean {

    private int code;
    private String msg;
    /**
     * Null when the reply omits data; read it only after code is 0.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp stays a string, as the WeChat pay request takes it, so no number parsing
         * happens here.
         */
        private String timestamp;
        /**
         * sign is the WeChat signature over the other pay parameters, so any of them changed after
         * the reply no longer matches it.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
