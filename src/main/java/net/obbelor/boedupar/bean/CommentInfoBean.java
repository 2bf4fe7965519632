/*
 * Carries the comments on one article as Gson fills them: a string code and a list of entries.
 * Each entry holds a numeric id, the commenter's name, the text, a creation time kept as a string,
 * and an own-comment flag. No setters exist, so the values come only from parsing.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/zwqbBaseInfo/queryCommentInfo: the comments on an article. code "0" means success.
 */
public class CommentInfoBean implements Serializable {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int commentId;
        private String commentName;
        private String comment;
        private String createTime;
        /**
         * 1 for the user's own comment, which may be deleted.
         */
        private int isMyself;

        public int getCommentId() {
            return commentId;
        }

        public String getCommentName() {
            return commentName;
        }

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns the raw int, and any value other than 1 counts as not the user's own comment.
         */
        public int getIsMyself() {
            return isMyself;
        }
    }
}
