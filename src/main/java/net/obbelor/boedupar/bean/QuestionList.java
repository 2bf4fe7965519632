package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * The campus server's questionnaire list; one entry (DataBean) is handed to
 * WJQuestionListActivity as the "QuestionList" extra.
 */
public class QuestionList implements Serializable {

    /**
     * One questionnaire: its id is the questionUuid of the content and submit requests.
     */
    public static class DataBean implements Serializable {

        /**
         * This text id goes out unchanged as WJSubmitBean.questionUuid.
         */
        private String questionId;

        public String getQuestionId() {
            return questionId;
        }
    }
}
