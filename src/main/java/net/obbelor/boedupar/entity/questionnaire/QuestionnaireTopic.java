/*
 * Holds one question for the details screen: its text and id, its place in the questionnaire, how
 * options may be chosen, who created and changed it and when, and its options. The options list is
 * stored as passed to setOptions and returned as is by getOptions. Any change made through that
 * list therefore shows in this object and in every other holder of the same list.
 */
package net.obbelor.boedupar.entity.questionnaire;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a questionnaire as the details screen shows it: built by
 * QuestionnaireDetailsControl from a WJDCItem1, with its options in order.
 */
public class QuestionnaireTopic implements Serializable {

    private String content;
    private String creater;
    private String createTime;
    private int id;
    private String modifier;
    private String modifyTime;
    /**
     * Stored beside selectMode; this class never compares it with how many options are marked
     * selected, so code that toggles QuestionnaireOption.selected has to apply the limit itself.
     */
    private int multiModeMax;
    private int selectMode;
    /**
     * Order of the question as given; nothing here checks it for gaps or repeats.
     */
    private int serialNumber;
    /**
     * The very list passed to setOptions, or null until it is called.
     */
    private List<QuestionnaireOption> options;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getMultiModeMax() {
        return multiModeMax;
    }

    public void setMultiModeMax(int multiModeMax) {
        this.multiModeMax = multiModeMax;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public List<QuestionnaireOption> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionnaireOption> options) {
        this.options = options;
    }
}
