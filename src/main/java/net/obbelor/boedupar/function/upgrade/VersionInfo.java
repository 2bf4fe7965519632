package net.obbelor.boedupar.function.upgrade;

import java.io.Serializable;

/**
 * The newest app version the main server offers (BackVersionInfo.data, business code 00010020).
 */
public class VersionInfo implements Serializable {

    /**
     * A fixed UID keeps instances written before a compatible field change readable.
     */
    private static final long serialVersionUID = 1L;

    /** where the apk is downloaded */
    private String urlAddress;
    /**
     * The numeric Android versionCode of the offered apk, not its display name.
     */
    private int versionCode;
    /** what the version brings */
    private String versionDesc;
    /** 1 when the update is required */
    private int isUpdate;

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }
}
