package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request item that names the student, sent as the userValue of the class schedule request.
 */
public class XSPJItem1 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String stuid;

    public String getStuid() {
        return stuid;
    }

    public void setStuid(String stuid) {
        this.stuid = stuid;
    }
}
