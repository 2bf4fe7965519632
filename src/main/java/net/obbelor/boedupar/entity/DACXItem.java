/*
 * Describes one exam answer with getters only, so its fields stay at their defaults unless
 * deserialization or a reflection-based reader fills them. Identity rests on answerId alone, and
 * with no setter that id cannot change after construction.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 考试答案列表项（00010034 列表，00010035 详情）
 */
public class DACXItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int answerId;
    private String answerTitle;
    private String creater;
    private String createTime;
    /**
     * 答案内容地址，详情页以网页载入
     */
    private String answerComment;
    private String attachName;
    private String attachPath;

    /**
     * 重写判断方法 刷新list集合的重复数据
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. For example, two items with
        // answerId 12 but different titles are equal here.
        return o instanceof DACXItem && answerId == ((DACXItem) o).getAnswerId();
    }

    @Override
    public int hashCode() {
        return answerId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public String getAnswerTitle() {
        return answerTitle;
    }

    public String getCreater() {
        return creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAnswerComment() {
        return answerComment;
    }

    public String getAttachName() {
        return attachName;
    }

    public String getAttachPath() {
        return attachPath;
    }
}
