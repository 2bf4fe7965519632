package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * Answer of the student-message send request: code "0" with msg "成功" means sent.
 */
public class SendMssageSuccessBean implements Serializable {

    private String code;
    private String msg;

    /**
     * The code is text: compare it with equals("0"), not with ==.
     */
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
