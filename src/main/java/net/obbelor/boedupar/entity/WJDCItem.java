package net.obbelor.boedupar.entity;

import java.io.Serializable;

import net.obbelor.boedupar.utils.DateUtils;

/**
 * 问卷调查的item: one questionnaire of the list (business code 00010032). Passed to
 * QuestionnaireDetailsActivity as "activity_params" and sent back as the userValue of 00010033.
 */
public class WJDCItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Only quesFlag and readFlag have setters. Every other field keeps the value it had when the
     * item was built.
     */
    private int quesId;
    private String quesTitle;
    private String creater;
    private String createTime;
    /**
     * Compared with the current date by DateUtils.compareDate.
     */
    private String endTime;
    /**
     * QuesFlag: 0 not answered, 1 answered.
     */
    private int quesFlag;
    /**
     * 1: the results are public and shown with the options.
     */
    private int openQuesResult;
    /**
     * SendStatus value.
     */
    private int sendState;
    /**
     * ReadType: 0 unread, 1 read.
     */
    private int readFlag;

    public int getQuesId() {
        return quesId;
    }

    public String getQuesTitle() {
        return quesTitle;
    }

    public String getCreater() {
        return creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Past its end time: the current date compares after endTime.
     */
    public boolean isOutTime() {
        // Only a result of exactly 1 counts as past the end. Equal dates, and any other value
        // compareDate returns, leave the questionnaire open. The current date is read on every
        // call, so the answer can change while the item is held.
        return DateUtils.compareDate(DateUtils.getCurrentDate(), endTime) == 1;
    }

    public int getQuesFlag() {
        return quesFlag;
    }

    public void setQuesFlag(int quesFlag) {
        this.quesFlag = quesFlag;
    }

    public int getOpenQuesResult() {
        return openQuesResult;
    }

    public int getSendState() {
        return sendState;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }
}
