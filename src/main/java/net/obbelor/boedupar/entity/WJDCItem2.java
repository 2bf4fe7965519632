/*
 * Carries one question id string as a serializable bean; the setter stores any value, including
 * null, as given.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 问卷调查的item
 *
 */
public class WJDCItem2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String quesid;

    public String getQuesid() {
        return quesid;
    }

    public void setQuesid(String quesid) {
        this.quesid = quesid;
    }
}
