package net.obbelor.boedupar.bean;

/**
 * Answer of the push device bind (Gson): {"code":0} when the device is bound.
 */
public class JPushBindBean {

    /**
     * A missing code also leaves 0, which looks the same as a bound device.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
