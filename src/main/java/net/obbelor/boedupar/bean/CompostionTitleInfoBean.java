/*
 * Holds a response made of a code string, a message string and a list of DataBean records, each
 * record a flat set of text and int values with a getter and setter per field. No method computes
 * or checks anything. Each getter returns what its setter last stored, or the field default (null
 * for references, 0 for ints) when nothing was set. Both classes implement Serializable, and the
 * nested class does too, so list elements can be written along with the outer object when it goes
 * through Java serialization.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

public class CompostionTitleInfoBean implements Serializable{

    /**
     * code is kept as text, so callers compare it with equals rather than ==. Nothing here parses
     * it as a number or checks it against msg.
     */
    private String code;
    private String msg;
    /**
     * setData stores the caller's list reference without copying it, and getData hands back that
     * same reference. Edits made through either one show up in this object. data stays null until
     * setData is called, and null and an empty list are separate states that nothing here merges.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each record stands alone. Nothing links records in the list or checks that paired fields
     * agree, such as classes against classNames or grades against gradeNames.
     */
    public static class DataBean implements Serializable {

        private String classNames;
        private String classes;
        /**
         * createTime and deadline are plain strings with no parsing or ordering check, so any
         * comparison of the two needs the caller to parse them first.
         */
        private String createTime;
        private String deadline;
        private String gradeNames;
        private String grades;
        /**
         * mode, openShareState, shareState and submitState are ints that read 0 when never set, so
         * an unset value cannot be told apart from an explicit 0.
         */
        private int mode;
        private int openShareState;
        private String orgUuid;
        private String pictures;
        private String requirement;
        private int shareState;
        private String subjectUuid;
        /**
         * submitCount and submitPercent are stored as strings, so any arithmetic or numeric
         * sorting needs parsing by the caller. Sorted as text, "10" comes before "9".
         */
        private String submitCount;
        private String submitPercent;
        private int submitState;
        private String termUuid;
        private String titleExplain;
        /**
         * titleId is an int and titleUuid is text. Nothing ties one to the other, so changing one
         * leaves the other as it was.
         */
        private int titleId;
        private String titleName;
        private String titleUuid;

        public String getClassNames() {
            return classNames;
        }

        public String getClasses() {
            return classes;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getGradeNames() {
            return gradeNames;
        }

        public String getGrades() {
            return grades;
        }

        public int getMode() {
            return mode;
        }

        public int getOpenShareState() {
            return openShareState;
        }

        public String getOrgUuid() {
            return orgUuid;
        }

        public String getPictures() {
            return pictures;
        }

        public String getRequirement() {
            return requirement;
        }

        public int getShareState() {
            return shareState;
        }

        public String getSubjectUuid() {
            return subjectUuid;
        }

        public String getSubmitCount() {
            return submitCount;
        }

        public String getSubmitPercent() {
            return submitPercent;
        }

        public int getSubmitState() {
            return submitState;
        }

        public String getTermUuid() {
            return termUuid;
        }

        public String getTitleExplain() {
            return titleExplain;
        }

        public int getTitleId() {
            return titleId;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getTitleUuid() {
            return titleUuid;
        }

        public void setClassNames(String classNames) {
            this.classNames = classNames;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setGradeNames(String gradeNames) {
            this.gradeNames = gradeNames;
        }

        public void setGrades(String grades) {
            this.grades = grades;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setOpenShareState(int openShareState) {
            this.openShareState = openShareState;
        }

        public void setOrgUuid(String orgUuid) {
            this.orgUuid = orgUuid;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public void setShareState(int shareState) {
            this.shareState = shareState;
        }

        public void setSubjectUuid(String subjectUuid) {
            this.subjectUuid = subjectUuid;
        }

        public void setSubmitCount(String submitCount) {
            this.submitCount = submitCount;
        }

        public void setSubmitPercent(String submitPercent) {
            this.submitPercent = submitPercent;
        }

        public void setSubmitState(int submitState) {
            this.submitState = submitState;
        }

        public void setTermUuid(String termUuid) {
            this.termUuid = termUuid;
        }

        public void setTitleExplain(String titleExplain) {
            this.titleExplain = titleExplain;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public void setTitleUuid(String titleUuid) {
            this.titleUuid = titleUuid;
        }
    }
}
