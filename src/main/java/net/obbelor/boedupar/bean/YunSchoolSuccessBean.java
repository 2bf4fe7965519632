package net.obbelor.boedupar.bean;

/**
 * Reply of a campus ("yun") server request that only succeeds or fails (Gson): code "0" on
 * success, msg the text to show.
 */
public class YunSchoolSuccessBean {

    /**
     * Code is the string "0", not an int, so compare it with equals.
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
