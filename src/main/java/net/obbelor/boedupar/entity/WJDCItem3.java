/*
 * Mutable serializable answer to one question. It is built by setting questionid and marking
 * chosen options, then read back through getters. Each option has its own numbered setter and
 * getter, with no bulk or index-based access, so marking an option means picking the member whose
 * number matches. Every field starts null, so an answer with no option set carries only its
 * question id.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 问卷调查的答案: the answer to one question, sent in SubWJDC (business code 00010074).
 * option1..option15 are "1" for a chosen option and left null otherwise; QuestionnaireDetailsControl
 * sets them by reflection.
 */
public class WJDCItem3 implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The question id is kept as text and checked against nothing, so a null or mismatched id is
     * sent as given.
     */
    private String questionid;
    /**
     * Using String rather than boolean lets an unchosen slot stay null instead of defaulting to
     * false. For a choice of options 2 and 5, only option2 and option5 hold "1" and the other
     * thirteen stay null.
     */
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

    /**
     * Setters only store the value. A second call for the same option overwrites the first, so
     * marking an option twice leaves one "1", and passing null clears it.
     */
    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public void setOption6(String option6) {
        this.option6 = option6;
    }

    public void setOption7(String option7) {
        this.option7 = option7;
    }

    public void setOption8(String option8) {
        this.option8 = option8;
    }

    public void setOption9(String option9) {
        this.option9 = option9;
    }

    public void setOption10(String option10) {
        this.option10 = option10;
    }

    public void setOption11(String option11) {
        this.option11 = option11;
    }

    public void setOption12(String option12) {
        this.option12 = option12;
    }

    public void setOption13(String option13) {
        this.option13 = option13;
    }

    public void setOption14(String option14) {
        this.option14 = option14;
    }

    public void setOption15(String option15) {
        this.option15 = option15;
    }

    /**
     * Getters return exactly what was set, null included, in the same numbering as the setters.
     */
    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getOption5() {
        return option5;
    }

    public String getOption6() {
        return option6;
    }

    public String getOption7() {
        return option7;
    }

    public String getOption8() {
        return option8;
    }

    public String getOption9() {
        return option9;
    }

    public String getOption10() {
        return option10;
    }

    public String getOption11() {
        return option11;
    }

    public String getOption12() {
        return option12;
    }

    public String getOption13() {
        return option13;
    }

    public String getOption14() {
        return option14;
    }

    public String getOption15() {
        return option15;
    }
}
