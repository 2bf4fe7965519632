/*
 * Maps the stu/reg/reg reply through Gson; with no setters, only deserialization fills code, msg
 * and the token.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * 学生注册(stu/reg/reg)返回：code为0时data中带注册token，40001时msg为提示
 */
public class StuRegirstBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null when the reply omits data, so read it only once code is 0.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String registToken;

        public String getRegistToken() {
            return registToken;
        }
    }
}
