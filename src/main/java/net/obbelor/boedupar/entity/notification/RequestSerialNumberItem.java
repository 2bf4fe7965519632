/*
 * Wraps the one value request 00010158 carries, the device serial number, filled through
 * setClientId.
 */
package net.obbelor.boedupar.entity.notification;

import java.io.Serializable;

/**
 * 设备序列号请求(00010158)入参
 */
public class RequestSerialNumberItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String clientId;// 设备序列号

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
