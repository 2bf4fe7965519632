package net.obbelor.boedupar.entity.notification;

import java.io.Serializable;

/**
 * 系统消息详情 request: the id of the message (business code 00010166).
 */
public class RequestSysInfoDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The message id is text here, while SysInfoEntity holds the same id as an int.
     */
    private String msgid;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
