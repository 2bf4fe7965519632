/*
 * Serializable entry of a diagnosis report list that is shown either as text or as a chart, as
 * chosen by viewType. It holds the test name, comment, student score and grade average as strings.
 * It also holds a chart description, line names, x-axis labels and two float series, one for the
 * student and one for the grade.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: POJO类—对应得到的全校诊断报告详情Item
 * 
 */
public class DiagnosisListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String testName;
    private String subTitle;// 评语
    private String stuScore;
    private String gradeAvg;
    private String chartDescription;// 对图表的描述,
    private int viewType;// 0 表示讲述描述，1 表示图表,从0开始计数
    /**
     * Chart data comes as separate lists: xValueList gives the labels, stuChartValueList and
     * gradeChartValueList give the student and grade values, and lineNameList names the lines.
     */
    private List<String> lineNameList;
    private List<String> xValueList;
    /**
     * Values are boxed Float objects, so a list entry may be null.
     */
    private List<Float> stuChartValueList;
    private List<Float> gradeChartValueList;

    public String getChartDescription() {
        return chartDescription;
    }

    public String getGradeAvg() {
        return gradeAvg;
    }

    public List<Float> getGradeChartValueList() {
        return gradeChartValueList;
    }

    public List<String> getLineNameList() {
        return lineNameList;
    }

    public List<Float> getStuChartValueList() {
        return stuChartValueList;
    }

    public String getStuScore() {
        return stuScore;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTestName() {
        return testName;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * The lower-case x in getxValueList and setxValueList follows the field name xValueList.
     */
    public List<String> getxValueList() {
        return xValueList;
    }

    public void setChartDescription(String chartDescription) {
        this.chartDescription = chartDescription;
    }

    public void setGradeAvg(String gradeAvg) {
        this.gradeAvg = gradeAvg;
    }

    public void setGradeChartValueList(List<Float> gradeChartValueList) {
        this.gradeChartValueList = gradeChartValueList;
    }

    public void setLineNameList(List<String> lineNameList) {
        this.lineNameList = lineNameList;
    }

    public void setStuChartValueList(List<Float> stuChartValueList) {
        this.stuChartValueList = stuChartValueList;
    }

    public void setStuScore(String stuScore) {
        this.stuScore = stuScore;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setxValueList(List<String> xValueList) {
        this.xValueList = xValueList;
    }

}
