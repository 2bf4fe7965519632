/*
 * Maps the club-selection sign-in reply through Gson, which binds the private fields to JSON keys
 * by name. Check code against "0" before reading data.token, since data stays null when the reply
 * omits it.
 */
package net.obbelor.boedupar.bean;

/**
 * Answer of the club-selection sign-in (Gson): {"code":"0","msg":...,"data":{"token":...}}.
 */
public class SocirtyLoginBean {

    /** "0" on success */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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

    /** The session of the club-selection server. */
    public static class DataBean {

        /**
         * Null when the reply carries no token key.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
