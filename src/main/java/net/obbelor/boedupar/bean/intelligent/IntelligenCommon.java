package net.obbelor.boedupar.bean.intelligent;

/**
 * The homework server's plain answer (saveWrong, deleteWrong): code 0 success, 30001 login
 * expired, 40001 error with msg.
 */
public class IntelligenCommon {

    /**
     * An int code, so 0, 30001 and 40001 compare with ==.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
