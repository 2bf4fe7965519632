/*
 * Serializable bundle of a parent's email, mobile phone number and mobileRandom value, each a
 * String stored as given; this class does no format check, trimming or null handling, so
 * validation rests with whoever fills or reads it.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class SubParentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String email;
    private String mobileRandom;
    private String mobilephone;

    public String getEmail() {
        return email;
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

    public void setMobileRandom(String mobileRandom) {
        this.mobileRandom = mobileRandom;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

}
