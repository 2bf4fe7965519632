/*
 * Write-only carrier of one string: it has no getter, so the content can be read back only through
 * the field itself, as serialization does.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 意见反馈(00010015)入参
 */
public class FeedBackInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String feedbackContent;// 反馈内容

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }
}
