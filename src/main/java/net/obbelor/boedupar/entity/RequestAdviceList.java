package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * userValue of the advice list request (business code 00010125): the suggestion id to list from,
 * "-1" for the first page.
 */
public class RequestAdviceList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A String so the "-1" first-page marker and server ids travel alike. It is null until set.
     */
    private String sugid;

    public String getSugid() {
        return sugid;
    }

    public void setSugid(String sugid) {
        this.sugid = sugid;
    }
}
