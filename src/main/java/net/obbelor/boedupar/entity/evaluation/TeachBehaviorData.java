/*
 * Holds one chosen option factor with its score and result text, plus the student uuid, template
 * type and progress counters for the classroom teaching behaviour evaluation. id and score start
 * at -1, so an option or score that was never set can be told apart from a real 0. templateType
 * and finshCurrentIndex start at 1, while currentPart and currentPartPage start at 0.
 * EvaluationHomeInfo holds the same kind of part and page position as Strings rather than ints.
 */
package net.obbelor.boedupar.entity.evaluation;

/**
 * 课堂教学行为 评价
 */

public class TeachBehaviorData {

    private int id = -1;//选项因子id
    private int score = -1;//得分
    private String result;//结果

    private String stuuuid;//学生id
    private int templateType = 1;//评价类型
    private int currentPart;//当前部分
    private int currentPartPage;//当前部分的页次
    /**
     * Reads 1 before any setter runs, so callers that count from zero must adjust.
     */
    private int finshCurrentIndex = 1;//已经完成了多少个

    /**
     * Omits currentPart and currentPartPage, so logged output shows no part or page position.
     */
    @Override
    public String toString() {
        return "TeachBehaviorData{" +
                "id=" + id +
                ", score=" + score +
                ", result='" + result + '\'' +
                ", stuuuid='" + stuuuid + '\'' +
                ", templateType=" + templateType +
                ", finshCurrentIndex=" + finshCurrentIndex +
                '}';
    }

    public int getCurrentPart() {
        return currentPart;
    }

    public int getCurrentPartPage() {
        return currentPartPage;
    }

    public int getFinshCurrentIndex() {
        return finshCurrentIndex;
    }

    public int getId() {
        return id;
    }

    public String getResult() {
        return result;
    }

    public int getScore() {
        return score;
    }

    public String getStuuuid() {
        return stuuuid;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setCurrentPart(int currentPart) {
        this.currentPart = currentPart;
    }

    public void setCurrentPartPage(int currentPartPage) {
        this.currentPartPage = currentPartPage;
    }

    public void setFinshCurrentIndex(int finshCurrentIndex) {
        this.finshCurrentIndex = finshCurrentIndex;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStuuuid(String stuuuid) {
        this.stuuuid = stuuuid;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }
}
