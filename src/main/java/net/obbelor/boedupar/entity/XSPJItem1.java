package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** Request item naming the student: the userValue of the class schedule request, and with the evaluation id the student evaluations (00010040, 00010041). */
public class XSPJItem1 implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stuid;
    /**
     * seid stays null when only the student is named. The evaluation requests set both fields.
     */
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
