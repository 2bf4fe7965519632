package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * Answer of api/article-order/queryPrepayId: the WeChat prepay order for the AI polish of one
 * article. code "0" means success; otherwise msg is shown.
 */
public class CompositionPayBean implements Serializable {

    /**
     * A String: success is "0".equals(code); otherwise show msg.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The fields of the WeChat pay request.
     */
    public static class DataBean implements Serializable {

        /**
         * Hand these to the WeChat pay request unchanged. sign is computed over the other values,
         * so altering any of them, even timestamp's text, invalidates it.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
