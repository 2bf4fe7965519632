package net.obbelor.boedupar.bean;

/**
 * An Alipay order from the homework server (thirdParty/order, stu/order/order with channel 2;
 * Gson): code 0 on success (30001 token expired, 40001 refused with msg) and the signed order
 * string handed to the Alipay PayTask.
 */
public class ZFBOrderBean {

    /**
     * Unlike the campus beans, code here is an int.
     */
    private int code;
    private String msg;
    /**
     * Hand data to PayTask unchanged. It is signed, so any edit makes the payment fail.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
