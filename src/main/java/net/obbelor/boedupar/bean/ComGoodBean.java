/*
 * Holds a response with a code, a message and a list of DataBean entries. Each entry carries a
 * student and class, an article title and content, a star value, comment and error texts, a submit
 * time and a grade name. All values are stored and returned unchanged through getters and setters,
 * and both classes are Serializable so instances can go through Java serialization.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

public class ComGoodBean implements Serializable {

    private String code;
    private String msg;
    /**
     * A list, unlike the single payload in ArticleStarBean; it stays null until set.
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

    public static class DataBean implements Serializable {

        private String studentName;
        private String className;
        private String studentUuid;
        private String articleTitle;
        private String content;
        /**
         * aiStar is an int, so it reads 0 when never set, while the string fields read null.
         */
        private int aiStar;
        private String aiComments;
        private String aiError;
        /**
         * submitTime is a plain string that is never parsed here, so ordering by time needs
         * parsing first.
         */
        private String submitTime;
        private String gradeName;

        public String getStudentName() {
            return studentName;
        }

        public String getClassName() {
            return className;
        }

        public String getStudentUuid() {
            return studentUuid;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getContent() {
            return content;
        }

        public int getAiStar() {
            return aiStar;
        }

        public String getAiComments() {
            return aiComments;
        }

        public String getAiError() {
            return aiError;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setStudentUuid(String studentUuid) {
            this.studentUuid = studentUuid;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAiStar(int aiStar) {
            this.aiStar = aiStar;
        }

        public void setAiComments(String aiComments) {
            this.aiComments = aiComments;
        }

        public void setAiError(String aiError) {
            this.aiError = aiError;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
