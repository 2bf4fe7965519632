package net.obbelor.boedupar.bean.stjc;

/**
 * Reply of the campus server "api/app/getStjcToken": the in-class test (随堂检测) token and
 * server address. Success is code "0".
 */
public class STJCInfoBean {

    /**
     * code : 0
     * msg : error text when code is not 0
     * data : {"token":"...","stjcUrl":"http://stjc.example/"}
     */

    private String code;
    /**
     * Holds the error text to show when code is not "0".
     */
    private String msg;
    /**
     * Read the token and stjcUrl only after code equals "0". On failure, data may be missing and
     * this is then null.
     */
    private DataBean data;

    /**
     * The code is a String, so compare it with "0" as text, not as a number.
     */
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
     * Static nested class, so it can be built without an outer instance.
     */
    public static class DataBean {

        private String token;
        private String stjcUrl;

        public String getToken() {
            return token;
        }

        public String getStjcUrl() {
            return stjcUrl;
        }
    }
}
