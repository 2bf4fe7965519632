package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** Request of the notice list (00010028) and of a notice's detail (00010029): the message id, "-1" for the first page. */
public class TZGGItem1 implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * msgid is a String here, while TZGGItem.msgId is an int, so one must be converted to the
     * other.
     */
    private String msgid;


    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
