package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 问卷调查的题目: one question of a questionnaire (business code 00010033, list
 * mobileQuestionCountDeList). Options are option1..option15 (empty after the last one), op1..op15
 * (1 = chosen by this user) and optionCount1..optionCount15 (votes); QuestionnaireDetailsControl
 * reads them by reflection.
 */
public class WJDCItem1 implements Serializable {

    private static final long serialVersionUID = 1L;

    private int questionId;
    private String questionContent;
    private String creater;
    private String createTime;
    private String modifier;
    private String modifyTime;
    private int multiModeMax;
    private int selectMode;
    private int serialNumber;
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
    private int op1;
    private int op2;
    private int op3;
    private int op4;
    private int op5;
    private int op6;
    private int op7;
    private int op8;
    private int op9;
    private int op10;
    private int op11;
    private int op12;
    private int op13;
    private int op14;
    private int op15;
    private int optionCount1;
    private int optionCount2;
    private int optionCount3;
    private int optionCount4;
    private int optionCount5;
    private int optionCount6;
    private int optionCount7;
    private int optionCount8;
    private int optionCount9;
    private int optionCount10;
    private int optionCount11;
    private int optionCount12;
    private int optionCount13;
    private int optionCount14;
    private int optionCount15;

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getCreater() {
        return creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getMultiModeMax() {
        return multiModeMax;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public int getSerialNumber() {
        return serialNumber;
    }
}
