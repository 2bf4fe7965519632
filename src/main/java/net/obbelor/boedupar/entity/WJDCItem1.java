/*
 * Read-only serializable snapshot of one questionnaire question as received: its text and metadata
 * plus fifteen option slots. Each slot is three numbered fields that share an index, so index N
 * ties optionN to opN and optionCountN. Every field is private with only a getter and no setter.
 * Instances are therefore filled by code that writes fields directly, and this class never changes
 * them afterwards. The class attaches no meaning to any value and checks nothing.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 问卷调查的题目: one question of a questionnaire (business code 00010033, list
 * mobileQuestionCountDeList). Options are option1..option15 (empty after the last one), op1..op15
 * (1 = chosen by this user) and optionCount1..optionCount15 (votes); QuestionnaireDetailsControl
 * reads them by reflection.
 */
public class WJDCItem1 implements Serializable {

    /**
     * A fixed serialVersionUID lets a serialized question be read back by a build whose fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int questionId;
    private String questionContent;
    private String creater;
    private String createTime;
    private String modifier;
    private String modifyTime;
    /**
     * These three are plain ints that default to 0 when the source leaves them out. Nothing here
     * limits or interprets them.
     */
    private int multiModeMax;
    private int selectMode;
    private int serialNumber;
    /**
     * The numbering must stay in step across the three groups. Renaming or dropping any numbered
     * member can break the reflective reading, since that lookup goes by name.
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
     * These are int slots, so any opN absent from the data reads 0, which is not the chosen value
     * 1. A question nobody answered therefore shows no option as chosen.
     */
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
    /**
     * Vote totals follow the same numbering, so optionCount3 belongs to option3 and op3. A missing
     * count reads as zero votes.
     */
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

    /**
     * Getters return stored values unchanged. Nothing here trims texts or checks that slots after
     * the first empty option are also empty.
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

    public int getOp1() {
        return op1;
    }

    public int getOp2() {
        return op2;
    }

    public int getOp3() {
        return op3;
    }

    public int getOp4() {
        return op4;
    }

    public int getOp5() {
        return op5;
    }

    public int getOp6() {
        return op6;
    }

    public int getOp7() {
        return op7;
    }

    public int getOp8() {
        return op8;
    }

    public int getOp9() {
        return op9;
    }

    public int getOp10() {
        return op10;
    }

    public int getOp11() {
        return op11;
    }

    public int getOp12() {
        return op12;
    }

    public int getOp13() {
        return op13;
    }

    public int getOp14() {
        return op14;
    }

    public int getOp15() {
        return op15;
    }

    public int getOptionCount1() {
        return optionCount1;
    }

    public int getOptionCount2() {
        return optionCount2;
    }

    public int getOptionCount3() {
        return optionCount3;
    }

    public int getOptionCount4() {
        return optionCount4;
    }

    public int getOptionCount5() {
        return optionCount5;
    }

    public int getOptionCount6() {
        return optionCount6;
    }

    public int getOptionCount7() {
        return optionCount7;
    }

    public int getOptionCount8() {
        return optionCount8;
    }

    public int getOptionCount9() {
        return optionCount9;
    }

    public int getOptionCount10() {
        return optionCount10;
    }

    public int getOptionCount11() {
        return optionCount11;
    }

    public int getOptionCount12() {
        return optionCount12;
    }

    public int getOptionCount13() {
        return optionCount13;
    }

    public int getOptionCount14() {
        return optionCount14;
    }

    public int getOptionCount15() {
        return optionCount15;
    }
}
