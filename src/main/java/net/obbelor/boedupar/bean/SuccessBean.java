package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * Plain answer {code, msg} of the campus servers; code "0" means success.
 */
public class SuccessBean implements Serializable {

    /**
     * Subclasses such as PerpSelectInfo inherit these fields; compare code with equals.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
