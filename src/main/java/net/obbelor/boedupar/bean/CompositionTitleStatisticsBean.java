/*
 * Holds a response with a code, a message and a list of DataBean entries, one per title. Each
 * entry carries identifiers, descriptive text, grade and class data, a deadline, creation data and
 * statistics. Values are only stored and returned through getters and setters; none is parsed,
 * validated or derived from another here.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

public class CompositionTitleStatisticsBean implements Serializable {

    private String code;
    private String msg;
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

    public static class DataBean implements Serializable {

        /**
         * Two identifiers are kept, titleUuid as a string and titleId as an int, and this class
         * does not relate them.
         */
        private String titleUuid;
        private int titleId;
        /**
         * shareState and mode are plain ints whose allowed values are never checked here, and both
         * read 0 until set.
         */
        private int shareState;
        private String titleName;
        private String titleExplain;
        /**
         * grades and classes sit alongside gradeNames and classNames as separate strings set
         * independently, so keeping them in step is up to whoever fills the bean.
         */
        private String grades;
        private String classes;
        /**
         * deadline and createTime are strings, so comparing them as times needs parsing first.
         */
        private String deadline;
        private String requirement;
        /**
         * pictures is one string, and this class does no splitting or parsing of it.
         */
        private String pictures;
        private String createTime;
        /**
         * starCount and articleCount are stored counts and starPercent is a separate string that
         * is never recomputed. Setting starCount to 5 and articleCount to 10 leaves starPercent at
         * whatever was set before.
         */
        private int starCount;
        private int articleCount;
        private String classNames;
        private String gradeNames;
        private String starPercent;
        private int mode;
        private String createName;

        public String getTitleUuid() {
            return titleUuid;
        }

        public int getTitleId() {
            return titleId;
        }

        public int getShareState() {
            return shareState;
        }

        public String getTitleName() {
            return titleName;
        }

        public String getTitleExplain() {
            return titleExplain;
        }

        public String getGrades() {
            return grades;
        }

        public String getClasses() {
            return classes;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getRequirement() {
            return requirement;
        }

        public String getPictures() {
            return pictures;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStarCount() {
            return starCount;
        }

        public int getArticleCount() {
            return articleCount;
        }

        public String getClassNames() {
            return classNames;
        }

        public String getGradeNames() {
            return gradeNames;
        }

        public String getStarPercent() {
            return starPercent;
        }

        public int getMode() {
            return mode;
        }

        public String getCreateName() {
            return createName;
        }

        public void setTitleUuid(String titleUuid) {
            this.titleUuid = titleUuid;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public void setShareState(int shareState) {
            this.shareState = shareState;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public void setTitleExplain(String titleExplain) {
            this.titleExplain = titleExplain;
        }

        public void setGrades(String grades) {
            this.grades = grades;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
        }

        public void setArticleCount(int articleCount) {
            this.articleCount = articleCount;
        }

        public void setClassNames(String classNames) {
            this.classNames = classNames;
        }

        public void setGradeNames(String gradeNames) {
            this.gradeNames = gradeNames;
        }

        public void setStarPercent(String starPercent) {
            this.starPercent = starPercent;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }
    }
}
