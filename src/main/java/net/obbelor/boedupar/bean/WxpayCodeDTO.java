/*
 * Carries content text, an organization uuid, an int pay type and two uuids, all set and read
 * through plain accessors with no checks.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * Has the same fields as WxpayFreeCodeDTO but implements Serializable, so only this one can be
 * written with Java object serialization.
 */
public class WxpayCodeDTO implements Serializable{

    private String content;
    private String orgUuid;
    private int payType;
    private String resultUuid;
    private String uuid;

    public String getContent() {
        return content;
    }

    public String getOrgUuid() {
        return orgUuid;
    }

    public int getPayType() {
        return payType;
    }

    public String getResultUuid() {
        return resultUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrgUuid(String orgUuid) {
        this.orgUuid = orgUuid;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setResultUuid(String resultUuid) {
        this.resultUuid = resultUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
