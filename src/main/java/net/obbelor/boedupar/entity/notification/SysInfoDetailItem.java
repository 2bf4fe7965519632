/*
 * Holds the answer for one system message's detail as four text fields, each with a plain getter
 * and setter and no checks. Any field that is never set stays null.
 */
package net.obbelor.boedupar.entity.notification;

import java.io.Serializable;

/**
 * 系统消息详情: title, time, text and sender of one system message.
 */
public class SysInfoDetailItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String msgTitle;
    /**
     * Kept as the text it was given; nothing here parses or formats it.
     */
    private String createTime;
    private String msgSummary;
    private String realName;

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMsgSummary() {
        return msgSummary;
    }

    public void setMsgSummary(String msgSummary) {
        this.msgSummary = msgSummary;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
