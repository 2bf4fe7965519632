package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request of the exam answers (00010034 list, paged by the last answer id, "-1" for the first
 * page; 00010035 detail of one answer).
 */
public class DACXItem1 implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Held as a String so the "-1" first-page marker and real ids travel the same way.
     */
    private String answerid;

    public String getAnswerid() {
        return answerid;
    }

    public void setAnswerid(String answerid) {
        this.answerid = answerid;
    }
}
