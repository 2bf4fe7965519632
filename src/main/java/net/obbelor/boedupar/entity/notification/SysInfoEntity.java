package net.obbelor.boedupar.entity.notification;

import java.io.Serializable;

/**
 * 系统消息: one row of the system message list (ResultSysInfo.data). Two rows are the same message
 * when their ids are equal, which the list uses to skip rows it already holds.
 */
public class SysInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private int msgID;
    private String msgTitle;
    private String msgSendTime;
    /** ReadType value: 0 unread, 1 read */
    private int msgReadFlag;

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgSendTime() {
        return msgSendTime;
    }

    public void setMsgSendTime(String msgSendTime) {
        this.msgSendTime = msgSendTime;
    }

    public int getMsgReadFlag() {
        return msgReadFlag;
    }

    public void setMsgReadFlag(int msgReadFlag) {
        this.msgReadFlag = msgReadFlag;
    }

    @Override
    public boolean equals(Object o) {
        // Only msgID counts; title, time and read flag are ignored. A re-fetched row whose read
        // flag changed still matches the held row, so it is skipped.
        return o instanceof SysInfoEntity && ((SysInfoEntity) o).msgID == msgID;
    }

    @Override
    public int hashCode() {
        // Hashes on the id alone to agree with equals.
        return msgID;
    }
}
