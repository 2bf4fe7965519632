/*
 * Groups one object of each of eight marking record types, from objective-question scores to
 * test-image heads, into a single holder with a getter and setter per field. Every field starts
 * null and stays null until its setter runs. Setters store the given reference without copying it,
 * so callers must null-check each getter's result. Unlike MarkingList, which holds a list per type
 * and is Serializable, this class holds single objects and does not implement Serializable.
 */
package net.obbelor.boedupar.view.mark;

/**
 * 批阅数据类
 */
public class MarkingData {

    /**
     * Each of the eight fields below is independent: none is derived from or checked against
     * another, so any subset may be set.
     */
    private ListMobileObjQueScore listMobileObjQueScore;
    private ListMobileQuestionGroupInfo listMobileQuestionGroupInfo;
    private ListMobileSubjectiveGroupItemInfo listMobileSubjectiveGroupItemInfo;
    private ListMobileSubjectiveItemInfo listMobileSubjectiveItemInfo;
    private ListMobileSubjectiveRemarkInfo listMobileSubjectiveRemarkInfo;
    private ListMobileSubjectiveScoreInfo listMobileSubjectiveScoreInfo;
    private ListMobileSubjectiveSubItemInfo listMobileSubjectiveSubItemInfo;
    private ListMobileTestImageHead listMobileTestImageHead;

    /**
     * Returns the stored reference itself, so changes made through it are seen by every other
     * holder of this MarkingData.
     */
    public ListMobileObjQueScore getListMobileObjQueScore() {
        return listMobileObjQueScore;
    }

    public ListMobileQuestionGroupInfo getListMobileQuestionGroupInfo() {
        return listMobileQuestionGroupInfo;
    }

    public ListMobileSubjectiveGroupItemInfo getListMobileSubjectiveGroupItemInfo() {
        return listMobileSubjectiveGroupItemInfo;
    }

    public ListMobileSubjectiveItemInfo getListMobileSubjectiveItemInfo() {
        return listMobileSubjectiveItemInfo;
    }

    public ListMobileSubjectiveRemarkInfo getListMobileSubjectiveRemarkInfo() {
        return listMobileSubjectiveRemarkInfo;
    }

    public ListMobileSubjectiveScoreInfo getListMobileSubjectiveScoreInfo() {
        return listMobileSubjectiveScoreInfo;
    }

    public ListMobileSubjectiveSubItemInfo getListMobileSubjectiveSubItemInfo() {
        return listMobileSubjectiveSubItemInfo;
    }

    /**
     * This is the last of the eight getters, and like the rest it returns null when the matching
     * setter was never called.
     */
    public ListMobileTestImageHead getListMobileTestImageHead() {
        return listMobileTestImageHead;
    }

    /**
     * Accepts null, which simply clears the field, and no setter here validates its argument.
     */
    public void setListMobileObjQueScore(ListMobileObjQueScore listMobileObjQueScore) {
        this.listMobileObjQueScore = listMobileObjQueScore;
    }

    public void setListMobileQuestionGroupInfo(ListMobileQuestionGroupInfo listMobileQuestionGroupInfo) {
        this.listMobileQuestionGroupInfo = listMobileQuestionGroupInfo;
    }

    public void setListMobileSubjectiveGroupItemInfo(ListMobileSubjectiveGroupItemInfo listMobileSubjectiveGroupItemInfo) {
        this.listMobileSubjectiveGroupItemInfo = listMobileSubjectiveGroupItemInfo;
    }

    public void setListMobileSubjectiveItemInfo(ListMobileSubjectiveItemInfo listMobileSubjectiveItemInfo) {
        this.listMobileSubjectiveItemInfo = listMobileSubjectiveItemInfo;
    }

    public void setListMobileSubjectiveRemarkInfo(ListMobileSubjectiveRemarkInfo listMobileSubjectiveRemarkInfo) {
        this.listMobileSubjectiveRemarkInfo = listMobileSubjectiveRemarkInfo;
    }

    public void setListMobileSubjectiveScoreInfo(ListMobileSubjectiveScoreInfo listMobileSubjectiveScoreInfo) {
        this.listMobileSubjectiveScoreInfo = listMobileSubjectiveScoreInfo;
    }

    public void setListMobileSubjectiveSubItemInfo(ListMobileSubjectiveSubItemInfo listMobileSubjectiveSubItemInfo) {
        this.listMobileSubjectiveSubItemInfo = listMobileSubjectiveSubItemInfo;
    }

    public void setListMobileTestImageHead(ListMobileTestImageHead listMobileTestImageHead) {
        this.listMobileTestImageHead = listMobileTestImageHead;
    }
}
