/*
 * Mirrors the error-book reply: code and msg, then one entry per filed question. Each entry has
 * the question, hint, answer, practice and video fields of a homework question, plus its
 * courseName and filing time. wrongCreateDate comes from the reply, while createTime and
 * detailTime have setters and stay null until device code formats that time into them. Entries and
 * their nested types are Serializable, so an entry can be serialized whole.
 */
package net.obbelor.boedupar.bean.intelligent;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of homework/findWrong: the questions in the student's error book, each with its subject
 * and the time it was filed.
 */
public class FindWrong {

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
        /**
         * courseName is the entry's subject as text; there is no subject code or id beside it.
         */
        private String courseName;
        /**
         * Epoch milliseconds.
         */
        private long wrongCreateDate;
        private String title;
        /**
         * pageNum is an int, so a missing page reads as 0.
         */
        private int pageNum;
        private String questionImg;
        private String hintImg;
        private String answerImg;
        /**
         * These nested types are distinct from FindQuestion's same-named classes, so a list of one
         * cannot be assigned to a field of the other even though their fields match.
         */
        private List<PracticeListBean> practiceList;
        private List<VideoListBean> videoList;
        /**
         * Set on the device from wrongCreateDate: "yyyy-MM-dd" and "yyyy-MM-dd hh:mm".
         */
        private String createTime;
        /**
         * Both time strings are derived copies; changing them leaves wrongCreateDate untouched, so
         * sorting or filtering by time has to use the long.
         */
        private String detailTime;

        public String getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        public long getWrongCreateDate() {
            return wrongCreateDate;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDetailTime() {
            return detailTime;
        }

        public void setDetailTime(String detailTime) {
            this.detailTime = detailTime;
        }

        /**
         * A similar question (举一反三), shown as its image.
         */
        public static class PracticeListBean implements Serializable {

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
