package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Body of api/bqisInfo/submitContentInfo: the questionnaire, the student and one answer per
 * answered question.
 */
public class WJSubmitBean {

    /**
     * The questionnaire's questionId from QuestionList.
     */
    private String questionUuid;
    private String uuid;
    private List<AnswerListBean> answerList;

    public void setQuestionUuid(String questionUuid) {
        this.questionUuid = questionUuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAnswerList(List<AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    /**
     * The question's sequence number and its chosen options ("1,3").
     */
    public static class AnswerListBean {

        /**
         * The question's sequence as an int: sequence "3" becomes 3.
         */
        private int answerId;
        /**
         * Same form as thisQuestionAnswer: choosing options 1 and 3 sends "1,3".
         */
        private String answer;

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
