/*
 * Mirrors the question reply: code and msg, then one entry per question. The server fields have
 * only getters, while errorQuestion and addError have setters because they are device-side flags
 * set on each entry after parsing. Entries and both nested types are Serializable, so a question
 * can be serialized together with its practice and video lists.
 */
package net.obbelor.boedupar.bean.intelligent;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of homework/findQuestion: the questions of one homework with their images (question,
 * hint, answer), similar practice questions and micro-lesson videos.
 */
public class FindQuestion {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String title;
        /**
         * pageNum is an int, so a page missing from the reply reads as 0 rather than null.
         */
        private int pageNum;
        private String questionImg;
        private String hintImg;
        private String answerImg;
        /**
         * Either list is null when the reply omits it; each nested type holds only strings, which
         * keeps the whole entry serializable.
         */
        private List<PracticeListBean> practiceList;
        private List<VideoListBean> videoList;
        /**
         * Set on the device: the question is in the error book, or the user marked it.
         */
        private boolean errorQuestion;
        /**
         * Both flags are false until set and are independent, so setting one leaves the other as
         * it was.
         */
        private boolean addError;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPageNum() {
            return pageNum;
        }

        public String getQuestionImg() {
            return questionImg;
        }

        public String getHintImg() {
            return hintImg;
        }

        public String getAnswerImg() {
            return answerImg;
        }

        public List<PracticeListBean> getPracticeList() {
            return practiceList;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public boolean isErrorQuestion() {
            return errorQuestion;
        }

        public void setErrorQuestion(boolean errorQuestion) {
            this.errorQuestion = errorQuestion;
        }

        public boolean isAddError() {
            return addError;
        }

        public void setAddError(boolean addError) {
            this.addError = addError;
        }

        /**
         * A similar question (举一反三), shown as its image.
         */
        public static class PracticeListBean implements Serializable {

            /**
             * Only the image path is kept, so a practice question carries no hint or answer of its
             * own.
             */
            private String questionImg;

            public String getQuestionImg() {
                return questionImg;
            }
        }

        /**
         * A micro-lesson video (微课).
         */
        public static class VideoListBean implements Serializable {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
