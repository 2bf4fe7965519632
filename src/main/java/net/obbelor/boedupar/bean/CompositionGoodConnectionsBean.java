package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/zwqbBaseInfo/queryArticleInfo: the shared articles of one title with a given star
 * count. code "0" means success.
 */
public class CompositionGoodConnectionsBean implements Serializable {

    /**
     * A String: success is "0".equals(code).
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Null when the answer has no such field. Check it before iterating.
         */
        private List<ArticleInfoDTOSBean> articleInfoDTOS;

        public List<ArticleInfoDTOSBean> getArticleInfoDTOS() {
            return articleInfoDTOS;
        }

        /**
         * Unlike the other two composition answers, there is no orderState or beautifyContent
         * here.
         */
        public static class ArticleInfoDTOSBean implements Serializable {

            private String resultUuid;
            private String articleTitle;
            /**
             * The article text, usually URL-encoded (decoded with URLEncodeing when it has no Chinese).
             */
            private String content;
            /**
             * Pictures of the handwritten article, comma separated (up to three shown).
             */
            private String pictures;
            /**
             * Images of the recognised article, opened in PictureActivity.
             */
            private List<String> imgUrls;
            private String submitTime;
            /**
             * Teacher's remark, HTML.
             */
            private String remark;
            /**
             * Teacher's stars.
             */
            private int starCount;
            /**
             * AI stars.
             */
            private int aiStar;
            private String aiComments;
            private String aiError;
            /**
             * AI marking with annotations; null when there is none.
             */
            private EssayGradingResultBean essayGradingResult;
            /**
             * Change praiseCount and isPraised together so the count matches the like state.
             */
            private int praiseCount;
            /**
             * 1 when the user has liked the article.
             */
            private int isPraised;
            /**
             * An int here, but a String in the queryMyArticles answer.
             */
            private int commentCount;
            /**
             * Of the three composition answers, only this one carries the writer's uuid.
             */
            private String studentUuid;
            /**
             * Not sent by the server: marks the current student's own articles.
             */
            private boolean myself;

            public String getResultUuid() {
                return resultUuid;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public String getContent() {
                return content;
            }

            public String getPictures() {
                return pictures;
            }

            public List<String> getImgUrls() {
                return imgUrls;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public String getRemark() {
                return remark;
            }

            public int getStarCount() {
                return starCount;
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

            public EssayGradingResultBean getEssayGradingResult() {
                return essayGradingResult;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public int getIsPraised() {
                return isPraised;
            }

            public void setIsPraised(int isPraised) {
                this.isPraised = isPraised;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public String getStudentUuid() {
                return studentUuid;
            }

            public boolean isMyself() {
                return myself;
            }

            public void setMyself(boolean myself) {
                this.myself = myself;
            }
        }
    }
}
