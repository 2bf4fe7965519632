package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * Plain answer {code, msg, data} of the composition and health servers. code "0" means success;
 * for updatePraiseInfo data is the new like state ("1" liked, "-1" unliked).
 */
public class CompostionResultBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Always a String, even for updatePraiseInfo, so compare it with "1" and "-1" as text.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
