/*
 * Serializable bundle of student-side values: stuId, client, email, mobile phone, ID card, and an
 * emailRandom and a mobileRandom value. Every field is a plain String set and returned without
 * checks.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class SubStuInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String client;
    private String email;
    private String emailRandom;
    /**
     * Because the name starts with two capitals, JavaBeans introspection keeps the property name
     * as IDCard rather than lowercasing it, which matters for bean-based mapping.
     */
    private String IDCard;
    private String mobileRandom;
    private String mobilephone;
    private String stuId;

    public String getClient() {
        return client;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailRandom() {
        return emailRandom;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getMobileRandom() {
        return mobileRandom;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getStuId() {
        return stuId;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailRandom(String emailRandom) {
        this.emailRandom = emailRandom;
    }

    /**
     * The parameter iDCard differs from the field only in case, so the plain assignment needs no
     * this prefix; renaming the parameter to IDCard would make this line assign the parameter to
     * itself.
     */
    public void setIDCard(String iDCard) {
        IDCard = iDCard;
    }

    public void setMobileRandom(String mobileRandom) {
        this.mobileRandom = mobileRandom;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

}
