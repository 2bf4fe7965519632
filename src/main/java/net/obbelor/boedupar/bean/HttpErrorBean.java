package net.obbelor.boedupar.bean;

/**
 * Reply of a homework server request that only succeeds or fails (Gson): code 0 on success,
 * 30001 when the token has expired, 40001 with msg to show.
 */
public class HttpErrorBean {

    /**
     * An int defaults to 0, so a reply with no code field reads as success.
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
