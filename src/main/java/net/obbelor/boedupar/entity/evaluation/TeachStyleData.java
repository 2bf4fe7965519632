/*
 * Mutable request item for one style option, filled through setters before it is sent. Only result
 * can be read back, and toString shows the whole state.
 */
package net.obbelor.boedupar.entity.evaluation;

/**
 * 教学风格 评价: one strength or weakness option as sent to commitStyle.action.
 */

public class TeachStyleData {

    /**
     * Starts at -1 until setId is called, so an item built without an id carries -1.
     */
    private int id = -1;//选项id
    private String result;//结果 "y" 选中 / "n" 未选
    private String stuuuid;//学生id
    /**
     * Fixed at 2 with no setter, so every instance carries type 2.
     */
    private int templateType = 2;//评价类型
    private int currentPart;//当前部分
    private int currentPartPage;//当前部分的页次

    /**
     * Lists every field, including the fixed templateType and an id still at -1. This makes a
     * printed item show exactly what it holds.
     */
    @Override
    public String toString() {
        return "TeachStyleData{" +
                "id=" + id +
                ", result='" + result + '\'' +
                ", stuuuid='" + stuuuid + '\'' +
                ", templateType=" + templateType +
                ", currentPart=" + currentPart +
                ", currentPartPage=" + currentPartPage +
                '}';
    }

    public String getResult() {
        return result;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStuuuid(String stuuuid) {
        this.stuuuid = stuuuid;
    }

    public void setCurrentPart(int currentPart) {
        this.currentPart = currentPart;
    }

    public void setCurrentPartPage(int currentPartPage) {
        this.currentPartPage = currentPartPage;
    }
}
