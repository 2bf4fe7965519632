package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 问卷调查的答案: the answer to one question, sent in SubWJDC (business code 00010074).
 * option1..option15 are "1" for a chosen option and left null otherwise; QuestionnaireDetailsControl
 * sets them by reflection.
 */
public class WJDCItem3 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String questionid;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String option5;
    private String option6;
    private String option7;
    private String option8;
    private String option9;
    private String option10;
    private String option11;
    private String option12;
    private String option13;
    private String option14;
    private String option15;

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }
}
