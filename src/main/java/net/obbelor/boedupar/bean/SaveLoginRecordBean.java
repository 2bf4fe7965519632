/*
 * Carries one login record. The constructor fixes the source type, user type and user uuid, while
 * sysCode stays null until setSysCode is called, so a caller that needs it must set it before the
 * object is used.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;

public class SaveLoginRecordBean implements Serializable{

    private String sysCode;
    private int sourceType;
    private int userType;
    private String userUuid;

    /**
     * As the only declared constructor, it removes the implicit no-argument one, so every instance
     * starts from these three values.
     */
    public SaveLoginRecordBean(int sourceType, int userType, String userUuid) {
        this.sourceType = sourceType;
        this.userType = userType;
        this.userUuid = userUuid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSysCode() {
        return sysCode;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
