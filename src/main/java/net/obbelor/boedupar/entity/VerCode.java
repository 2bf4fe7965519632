/*
 * Holds an email address, a phone number, a flag and two random-code strings as plain mutable
 * fields. Each getter and setter reads or writes one field with no checks, so null and empty
 * values pass through unchanged.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 邮箱验证码修改(新)
 * 
 */
public class VerCode implements Serializable {

    /**
     * Fixed version id for Java serialization. Changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String email;
    private String emailRandom;
    private String flag;
    private String mobileRandom;
    private String mobilephone;
    
    public String getEmail() {
        return email;
    }
    public String getEmailRandom() {
        return emailRandom;
    }
    public String getFlag() {
        return flag;
    }
    public String getMobileRandom() {
        return mobileRandom;
    }
    public String getMobilephone() {
        return mobilephone;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setEmailRandom(String emailRandom) {
        this.emailRandom = emailRandom;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public void setMobileRandom(String mobileRandom) {
        this.mobileRandom = mobileRandom;
    }
    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
