/*
 * Carries the marking payload as eight lists, one per record type, matching the single-object
 * fields of MarkingData. It implements Serializable with a fixed serialVersionUID, so it can be
 * written to a stream or passed between components. This works only if the stored List
 * implementations and their element types are also serializable. Lists start null, and setters
 * keep the caller's list rather than copying it, so later edits to that list show up here.
 */
package net.obbelor.boedupar.view.mark;

import java.io.Serializable;
import java.util.List;

/**
 * 批阅数据列表
 */
public class MarkingList implements Serializable {
    /**
     * Fixed at 1 so that data serialized before fields are added can still be read. Change it only
     * when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;
    private List<ListMobileObjQueScore> listMobileObjQueScore;
    private List<ListMobileQuestionGroupInfo> listMobileQuestionGroupInfo;
    private List<ListMobileSubjectiveGroupItemInfo> listMobileSubjectiveGroupItemInfo;
    private List<ListMobileSubjectiveItemInfo> listMobileSubjectiveItemInfo;
    private List<ListMobileSubjectiveRemarkInfo> listMobileSubjectiveRemarkInfo;
    private List<ListMobileSubjectiveScoreInfo> listMobileSubjectiveScoreInfo;
    private List<ListMobileSubjectiveSubItemInfo> listMobileSubjectiveSubItemInfo;
    private List<ListMobileTestImageHead> listMobileTestImageHead;

    /**
     * Prints six of the eight lists, in this order: group info, item, sub-item, score, remark,
     * objective score. The subjective group-item list and the test-image-head list are not
     * printed. Each list is rendered by its own toString, so the output depends on the element
     * types.
     */
    @Override
    public String toString() {
        return "MarkingList{" +
                ", listMobileQuestionGroupInfo=" + listMobileQuestionGroupInfo +
                ", listMobileSubjectiveItemInfo=" + listMobileSubjectiveItemInfo +
                ", listMobileSubjectiveSubItemInfo=" + listMobileSubjectiveSubItemInfo +
                ", listMobileSubjectiveScoreInfo=" + listMobileSubjectiveScoreInfo +
                ", listMobileSubjectiveRemarkInfo=" + listMobileSubjectiveRemarkInfo +
                ", listMobileObjQueScore=" + listMobileObjQueScore +
                '}';
    }

    /**
     * Static accessor for the serialization version constant, and it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns the live list, not a copy, so adding or removing elements through it changes this
     * object. The result is null if the setter was never called.
     */
    public List<ListMobileObjQueScore> getListMobileObjQueScore() {
        return listMobileObjQueScore;
    }

    public List<ListMobileQuestionGroupInfo> getListMobileQuestionGroupInfo() {
        return listMobileQuestionGroupInfo;
    }

    public List<ListMobileSubjectiveGroupItemInfo> getListMobileSubjectiveGroupItemInfo() {
        return listMobileSubjectiveGroupItemInfo;
    }

    public List<ListMobileSubjectiveItemInfo> getListMobileSubjectiveItemInfo() {
        return listMobileSubjectiveItemInfo;
    }

    public List<ListMobileSubjectiveRemarkInfo> getListMobileSubjectiveRemarkInfo() {
        return listMobileSubjectiveRemarkInfo;
    }

    public List<ListMobileSubjectiveScoreInfo> getListMobileSubjectiveScoreInfo() {
        return listMobileSubjectiveScoreInfo;
    }

    public List<ListMobileSubjectiveSubItemInfo> getListMobileSubjectiveSubItemInfo() {
        return listMobileSubjectiveSubItemInfo;
    }

    public List<ListMobileTestImageHead> getListMobileTestImageHead() {
        return listMobileTestImageHead;
    }

    /**
     * Stores the given list by reference. Passing null clears it, and no element or size checks
     * are made.
     */
    public void setListMobileObjQueScore(List<ListMobileObjQueScore> listMobileObjQueScore) {
        this.listMobileObjQueScore = listMobileObjQueScore;
    }

    public void setListMobileQuestionGroupInfo(List<ListMobileQuestionGroupInfo> listMobileQuestionGroupInfo) {
        this.listMobileQuestionGroupInfo = listMobileQuestionGroupInfo;
    }

    public void setListMobileSubjectiveGroupItemInfo(List<ListMobileSubjectiveGroupItemInfo> listMobileSubjectiveGroupItemInfo) {
        this.listMobileSubjectiveGroupItemInfo = listMobileSubjectiveGroupItemInfo;
    }

    public void setListMobileSubjectiveItemInfo(List<ListMobileSubjectiveItemInfo> listMobileSubjectiveItemInfo) {
        this.listMobileSubjectiveItemInfo = listMobileSubjectiveItemInfo;
    }

    public void setListMobileSubjectiveRemarkInfo(List<ListMobileSubjectiveRemarkInfo> listMobileSubjectiveRemarkInfo) {
        this.listMobileSubjectiveRemarkInfo = listMobileSubjectiveRemarkInfo;
    }

    public void setListMobileSubjectiveScoreInfo(List<ListMobileSubjectiveScoreInfo> listMobileSubjectiveScoreInfo) {
        this.listMobileSubjectiveScoreInfo = listMobileSubjectiveScoreInfo;
    }

    public void setListMobileSubjectiveSubItemInfo(List<ListMobileSubjectiveSubItemInfo> listMobileSubjectiveSubItemInfo) {
        this.listMobileSubjectiveSubItemInfo = listMobileSubjectiveSubItemInfo;
    }

    public void setListMobileTestImageHead(List<ListMobileTestImageHead> listMobileTestImageHead) {
        this.listMobileTestImageHead = listMobileTestImageHead;
    }
}
