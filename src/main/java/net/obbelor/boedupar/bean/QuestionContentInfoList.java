package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/bqisInfo/getQuestionContentInfoList: {code, data:[{contentList:[question]}]}; code
 * "0" means success.
 */
public class QuestionContentInfoList implements Serializable {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ContentListBean> contentList;

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        /**
         * One question. multiFlag 1 is single choice, 2 multiple choice with at most maxSelect
         * answers; answer holds the options separated by "%"; thisQuestionAnswer is kept on the
         * device: the chosen options' 1-based numbers joined by ",".
         */
        public static class ContentListBean implements Serializable {

            /**
             * This is a String, but AnswerListBean.answerId is an int, so the sequence must parse
             * as a number.
             */
            private String sequence;
            private String description;
            private int multiFlag;
            /**
             * Bounds multiple choice only; a single-choice question takes one answer.
             */
            private int maxSelect;
            /**
             * Options "A%B%C" split on "%" give three; choosing the first and third stores "1,3".
             */
            private String answer;
            /**
             * The server does not send this, so it stays null until an option is chosen.
             */
            private String thisQuestionAnswer;

            public String getSequence() {
                return sequence;
            }

            public String getDescription() {
                return description;
            }

            public int getMultiFlag() {
                return multiFlag;
            }

            public int getMaxSelect() {
                return maxSelect;
            }

            public String getAnswer() {
                return answer;
            }

            public String getThisQuestionAnswer() {
                return thisQuestionAnswer;
            }

            public void setThisQuestionAnswer(String thisQuestionAnswer) {
                this.thisQuestionAnswer = thisQuestionAnswer;
            }
        }
    }
}
