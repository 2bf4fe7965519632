package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** Request of the student evaluations (00010040, 00010041): the student and the evaluation id. */
public class XSPJItem1 implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stuid;
    private String seid;


    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }
}
