/*
 * Serializable bean for one message entry, with creation and send times kept as strings and an int
 * id that decides equality.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 消息接收列表信息提示
 *
 */
public class XSPJItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String createTime;
    private String creater;
    private String seComment;
    /**
     * Defaults to 0 when never set, so items whose id was never set all compare equal to each
     * other under equals.
     */
    private int seId;
    private String seTitle;
    private String sendDateTime;

    /**
     * 重写判断方法 刷新list集合的重复数据
     */
    @Override
    public boolean equals(Object o) {
        // Equality rests on seId alone. Two items with id 7 but different titles or times compare
        // equal, so list operations such as contains or remove match by id.
        if (seId == ((XSPJItem) o).getSeId()) {
            return true;
        } else {
            return false;
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    public String getSeComment() {
        return seComment;
    }

    public int getSeId() {
        return seId;
    }

    public String getSeTitle() {
        return seTitle;
    }

    public String getSendDateTime() {
        return sendDateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setSeComment(String seComment) {
        this.seComment = seComment;
    }

    public void setSeId(int seId) {
        this.seId = seId;
    }

    public void setSeTitle(String seTitle) {
        this.seTitle = seTitle;
    }

    public void setSendDateTime(String sendDateTime) {
        this.sendDateTime = sendDateTime;
    }
}
