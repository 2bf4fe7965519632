/*
 * Groups a list of WJDCItem1 entries with two int counts into one serializable bean.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷调查新的实体类item
 * 
 */
public class WJDCNewItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The list is stored and returned by reference, so changes made through the getter's result
     * show up in this object.
     */
    private List<WJDCItem1> mobileQuestionCountDeList;
    /**
     * peopleNum and voteCountNum are primitives, so an unset count reads as 0 rather than null.
     */
    private int peopleNum;
    private int voteCountNum;

    public List<WJDCItem1> getMobileQuestionCountDeList() {
        return mobileQuestionCountDeList;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public int getVoteCountNum() {
        return voteCountNum;
    }

    public void setMobileQuestionCountDeList(List<WJDCItem1> mobileQuestionCountDeList) {
        this.mobileQuestionCountDeList = mobileQuestionCountDeList;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public void setVoteCountNum(int voteCountNum) {
        this.voteCountNum = voteCountNum;
    }
}
