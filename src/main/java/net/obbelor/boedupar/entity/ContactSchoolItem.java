/*
 * Holds one school contact as three mutable strings, each null until its setter runs; nothing here
 * checks the phone text.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** One school contact of 00010038 (ContactSchoolControl): name, phone number and note. */
public class ContactSchoolItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contactName;
    /**
     * Kept as a String, so leading zeros, plus signs and separators stay exactly as given; null
     * means no number was set.
     */
    private String contactTel;
    private String contactComment;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getContactComment() {
        return contactComment;
    }

    public void setContactComment(String contactComment) {
        this.contactComment = contactComment;
    }
}
