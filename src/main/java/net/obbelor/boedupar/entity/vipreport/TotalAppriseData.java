/*
 * Carries the overall evaluation of one test for a student: name, own and full score, four
 * evaluation texts for recent and historic rises and falls, and grade and class distributions with
 * max, average and beat rate. It also holds two ranking image addresses, three per-course score
 * lists, a score trend list and a summary text. It only stores what setters give and returns the
 * same references, so lists and distribution objects are shared, not copied. Unlike
 * CourseScoreReportData, whose averages are floats, the averages here are strings.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;
import java.util.List;

/**
 * Overall evaluation for one test. It implements Serializable, like its sibling entities.
 * Every numeric value here is a string.
 */
public class TotalAppriseData implements Serializable {
    private String testName;//考试名称
    /**
     * Text score; with a full score of 150 and a score of 120 the share is 0.8, but only after
     * both are parsed.
     */
    private String myScore;//我的，总得分
    private String fullScore;//总分
    /**
     * Four separate evaluation texts cover recent up, recent down, history up and history down;
     * nothing here selects which one applies.
     */
    private String recentScoreUpEvaluate;//最近考好评价
    private String recentScoreDownEvaluate;//最近考不好评价
    private String historyScoreUpEvaluate;//历史考好评价
    private String historyScoreDownEvaluate;//历史考不好评价
    /**
     * Grade and class distributions share the TotalScoreDistribute type; both references are
     * stored as given and may be null.
     */
    private TotalScoreDistribute gradeScoreDistribute;//年级成绩分布
    private TotalScoreDistribute classScoreDistribute;//班级成绩分布
    private String gradeMax;//年级成绩最高
    private String gradeAvg;//年级平均值
    /**
     * Text, not a number; parse before any arithmetic, and expect null when never set.
     */
    private String gradeBeatRate;//年级超过比率
    private String classMax;//班级中成绩最高
    private String classAvg;//班级平均值
    private String classBeatRate;//班级超过比率
    /**
     * Both image addresses are plain strings stored without any check.
     */
    private String gradeRankingImageAddress;//年级排名图
    private String classRankingImageAddress;//班级排名图
    /**
     * The three CourseInfo lists are independent references; index i in one need not match index i
     * in another, since nothing here aligns them.
     */
    private List<CourseInfo> totalCourseFullScore;//所有学科满分
    private List<CourseInfo> totalCoursePersonScore;//所有学科个人得分
    /**
     * Holds the previous test's per-course scores, which can be compared with
     * totalCoursePersonScore; for example, 85 before and 92 now is a rise of 7.
     */
    private List<CourseInfo> beforetotalCoursePersonScore;//上一次所有学科个人得分
    /**
     * Same VariousScore element type as the per-course report's trend list.
     */
    private List<VariousScore> variousScoreReportList;//各考试得分列表
    private String totalAppriseStr;//总体评价

    /**
     * Spelled with a lower-case t after before, matching the field name exactly, so name-based
     * mapping must use beforetotalCoursePersonScore.
     */
    public List<CourseInfo> getBeforetotalCoursePersonScore() {
        return beforetotalCoursePersonScore;
    }

    public String getClassAvg() {
        return classAvg;
    }

    public String getClassBeatRate() {
        return classBeatRate;
    }

    public String getClassMax() {
        return classMax;
    }

    public String getClassRankingImageAddress() {
        return classRankingImageAddress;
    }

    /**
     * Returns the stored distribute object itself; changes made through it alter this object's
     * state.
     */
    public TotalScoreDistribute getClassScoreDistribute() {
        return classScoreDistribute;
    }

    public String getFullScore() {
        return fullScore;
    }

    public String getGradeAvg() {
        return gradeAvg;
    }

    public String getGradeBeatRate() {
        return gradeBeatRate;
    }

    public String getGradeMax() {
        return gradeMax;
    }

    public String getGradeRankingImageAddress() {
        return gradeRankingImageAddress;
    }

    public TotalScoreDistribute getGradeScoreDistribute() {
        return gradeScoreDistribute;
    }

    public String getHistoryScoreDownEvaluate() {
        return historyScoreDownEvaluate;
    }

    public String getHistoryScoreUpEvaluate() {
        return historyScoreUpEvaluate;
    }

    public String getMyScore() {
        return myScore;
    }

    public String getRecentScoreDownEvaluate() {
        return recentScoreDownEvaluate;
    }

    public String getRecentScoreUpEvaluate() {
        return recentScoreUpEvaluate;
    }

    public String getTestName() {
        return testName;
    }

    /**
     * Returns the summary text as stored, or null if setTotalAppriseStr was never called.
     */
    public String getTotalAppriseStr() {
        return totalAppriseStr;
    }

    public List<CourseInfo> getTotalCourseFullScore() {
        return totalCourseFullScore;
    }

    public List<CourseInfo> getTotalCoursePersonScore() {
        return totalCoursePersonScore;
    }

    public List<VariousScore> getVariousScoreReportList() {
        return variousScoreReportList;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setBeforetotalCoursePersonScore(List<CourseInfo> beforetotalCoursePersonScore) {
        this.beforetotalCoursePersonScore = beforetotalCoursePersonScore;
    }

    public void setClassAvg(String classAvg) {
        this.classAvg = classAvg;
    }

    public void setClassBeatRate(String classBeatRate) {
        this.classBeatRate = classBeatRate;
    }

    public void setClassMax(String classMax) {
        this.classMax = classMax;
    }

    public void setClassRankingImageAddress(String classRankingImageAddress) {
        this.classRankingImageAddress = classRankingImageAddress;
    }

    public void setClassScoreDistribute(TotalScoreDistribute classScoreDistribute) {
        this.classScoreDistribute = classScoreDistribute;
    }

    public void setFullScore(String fullScore) {
        this.fullScore = fullScore;
    }

    public void setGradeAvg(String gradeAvg) {
        this.gradeAvg = gradeAvg;
    }

    public void setGradeBeatRate(String gradeBeatRate) {
        this.gradeBeatRate = gradeBeatRate;
    }

    public void setGradeMax(String gradeMax) {
        this.gradeMax = gradeMax;
    }

    public void setGradeRankingImageAddress(String gradeRankingImageAddress) {
        this.gradeRankingImageAddress = gradeRankingImageAddress;
    }

    public void setGradeScoreDistribute(TotalScoreDistribute gradeScoreDistribute) {
        this.gradeScoreDistribute = gradeScoreDistribute;
    }

    public void setHistoryScoreDownEvaluate(String historyScoreDownEvaluate) {
        this.historyScoreDownEvaluate = historyScoreDownEvaluate;
    }

    public void setHistoryScoreUpEvaluate(String historyScoreUpEvaluate) {
        this.historyScoreUpEvaluate = historyScoreUpEvaluate;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public void setRecentScoreDownEvaluate(String recentScoreDownEvaluate) {
        this.recentScoreDownEvaluate = recentScoreDownEvaluate;
    }

    public void setRecentScoreUpEvaluate(String recentScoreUpEvaluate) {
        this.recentScoreUpEvaluate = recentScoreUpEvaluate;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setTotalAppriseStr(String totalAppriseStr) {
        this.totalAppriseStr = totalAppriseStr;
    }

    /**
     * Replaces the whole list reference; it does not merge with the previous list.
     */
    public void setTotalCourseFullScore(List<CourseInfo> totalCourseFullScore) {
        this.totalCourseFullScore = totalCourseFullScore;
    }

    public void setTotalCoursePersonScore(List<CourseInfo> totalCoursePersonScore) {
        this.totalCoursePersonScore = totalCoursePersonScore;
    }

    /**
     * Keeps the given list, so later edits by the caller show through getVariousScoreReportList.
     */
    public void setVariousScoreReportList(List<VariousScore> variousScoreReportList) {
        this.variousScoreReportList = variousScoreReportList;
    }
}
