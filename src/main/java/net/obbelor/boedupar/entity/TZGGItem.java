/*
 * Serializable bean for one notice. Identity rests on msgId alone through the overridden equals
 * and hashCode, so collections treat two copies of the same notice as one.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** One school notice of 00010028/00010029. */
public class TZGGItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * equals and hashCode read only this field, so changing it after the item is in a HashSet or
     * used as a HashMap key strands the entry.
     */
    private int msgId;
    private String noticeTitle;
    private String creater;
    private String createTime;
    private int readFlag;
    private String noticeContent;
    private String attachName;
    private String attachPath;

    /**
     * 重写判断方法 刷新list集合的重复数据: notices are the same when their msgId is.
     */
    @Override
    public boolean equals(Object o) {
        // Title, content and readFlag play no part, so a reloaded copy with a changed read flag
        // still equals the old one, and contains or remove in a list finds it.
        return o instanceof TZGGItem && msgId == ((TZGGItem) o).getMsgId();
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals: equal notices always share a
        // hash, and msgId 42 hashes to 42.
        return msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }
}
