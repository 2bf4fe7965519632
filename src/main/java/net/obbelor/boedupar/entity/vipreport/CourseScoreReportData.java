/*
 * Holds everything one per-course score report shows for a student: four lists of breakdown rows
 * (topic, cognition, knowledge point, score trend), two chart image addresses, grade and class
 * rank, average, top and minimum figures, evaluation texts, the student's and full score, and
 * class level shares. It is a passive carrier. Setters store references as given and getters
 * return them unchanged, so the lists and the levelScore array are shared with whoever passed them
 * in. Numbers come in mixed forms: strings for rates and scores, floats for statistics and ints
 * for the minimum ranks.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;
import java.util.List;

public class CourseScoreReportData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Elements are CourseTopicScore rows; serializing this object also serializes the list, so the
     * list and its elements must be serializable.
     */
    private List<CourseTopicScore> courseTopicScoreList; // 专题百分比列表

    private List<MobileCognitionScore> mobileCognitionScoreList; // 认知层面百分比列表

    private List<CourseKnowledgePoint> courseKnowledgePointList; // 知识点百分比列表

    /**
     * Elements are VariousScore rows, the same element type TotalAppriseData uses for its per-test
     * score list.
     */
    private List<VariousScore> variousScoreReportList; // 得分趋势列表

    /**
     * Held as plain text; nothing here checks it is a valid address.
     */
    private String classRankingImageAddress; // 班级排名图

    private String gradeRankingImageAddress; // 成绩走势图

    /**
     * Text, while the matching minimum below is an int, so the top and bottom grade figures are
     * read with different types.
     */
    private String gradeTopRank; // 年级第一名得分

    /**
     * An int defaulting to 0 when unset, which cannot be told apart from a real zero.
     */
    private int gradeMinRank; // 年级最后一名得分

    private String classTopRank; // 班级第一名得分

    private int classMinRank; // 班级最后一名得分

    private String gradeRankRate; // 年级排名百分比

    private String classRankRate; // 班级排名百分比

    /**
     * The floats from here to classMin default to 0.0 when unset. A float keeps about seven
     * significant digits, so a value such as 87.345 is stored as the nearest float; compare with a
     * tolerance.
     */
    private float gradeAvg; // 年级平均分

    private float classAvg; // 班级平均分

    private float gradeTop; // 年级最高分

    private float classTop; // 班级最高分

    private float gradeMin; // 年级最低分

    private float classMin; // 班级最低分

    private String globalEvaluate; // 总体评价

    private String topicScoreEvaluate; // 专题等级评价

    private String cognitionEvaluate; // 认知层面评价

    private String knowledgeEvaluate; // 知识点层面评价

    /**
     * Student and full score are strings; a share such as 90 of 120 becomes 0.75 only after both
     * are parsed.
     */
    private String stuScore; // 学生得分

    private String fullScore; // 试卷总分

    private String classRelativeRatio; // 班级相对百分比得分

    private String testName; // 考试名称

    /**
     * Array of ints, one per level; its length and order are not checked here, and a null array
     * stays null.
     */
    private int[] levelScore; // 班级各个等级占比

    private String levelScoreEvaluate; // 班级各个等级占比评价

    public List<CourseTopicScore> getCourseTopicScoreList() {
        return courseTopicScoreList;
    }

    public List<MobileCognitionScore> getMobileCognitionScoreList() {
        return mobileCognitionScoreList;
    }

    public List<CourseKnowledgePoint> getCourseKnowledgePointList() {
        return courseKnowledgePointList;
    }

    public List<VariousScore> getVariousScoreReportList() {
        return variousScoreReportList;
    }

    public String getClassRankingImageAddress() {
        return classRankingImageAddress;
    }

    public String getGradeRankingImageAddress() {
        return gradeRankingImageAddress;
    }

    public String getGradeTopRank() {
        return gradeTopRank;
    }

    public int getGradeMinRank() {
        return gradeMinRank;
    }

    public String getClassTopRank() {
        return classTopRank;
    }

    public int getClassMinRank() {
        return classMinRank;
    }

    public String getGradeRankRate() {
        return gradeRankRate;
    }

    public String getClassRankRate() {
        return classRankRate;
    }

    public float getGradeAvg() {
        return gradeAvg;
    }

    public float getClassAvg() {
        return classAvg;
    }

    public float getGradeTop() {
        return gradeTop;
    }

    public float getClassTop() {
        return classTop;
    }

    public float getGradeMin() {
        return gradeMin;
    }

    public float getClassMin() {
        return classMin;
    }

    public String getGlobalEvaluate() {
        return globalEvaluate;
    }

    public String getTopicScoreEvaluate() {
        return topicScoreEvaluate;
    }

    public String getCognitionEvaluate() {
        return cognitionEvaluate;
    }

    public String getKnowledgeEvaluate() {
        return knowledgeEvaluate;
    }

    public String getStuScore() {
        return stuScore;
    }

    public String getFullScore() {
        return fullScore;
    }

    public String getClassRelativeRatio() {
        return classRelativeRatio;
    }

    public String getTestName() {
        return testName;
    }

    /**
     * Returns the stored array itself, so writing to an element changes this object's data too.
     */
    public int[] getLevelScore() {
        return levelScore;
    }

    public String getLevelScoreEvaluate() {
        return levelScoreEvaluate;
    }

    /**
     * Stores the given list reference without a copy; later changes to that list show through the
     * getter.
     */
    public void setCourseTopicScoreList(List<CourseTopicScore> courseTopicScoreList) {
        this.courseTopicScoreList = courseTopicScoreList;
    }

    public void setMobileCognitionScoreList(List<MobileCognitionScore> mobileCognitionScoreList) {
        this.mobileCognitionScoreList = mobileCognitionScoreList;
    }

    public void setCourseKnowledgePointList(
            List<CourseKnowledgePoint> courseKnowledgePointList) {
        this.courseKnowledgePointList = courseKnowledgePointList;
    }

    public void setVariousScoreReportList(List<VariousScore> variousScoreReportList) {
        this.variousScoreReportList = variousScoreReportList;
    }

    public void setClassRankingImageAddress(String classRankingImageAddress) {
        this.classRankingImageAddress = classRankingImageAddress;
    }

    public void setGradeRankingImageAddress(String gradeRankingImageAddress) {
        this.gradeRankingImageAddress = gradeRankingImageAddress;
    }

    public void setGradeTopRank(String gradeTopRank) {
        this.gradeTopRank = gradeTopRank;
    }

    public void setGradeMinRank(int gradeMinRank) {
        this.gradeMinRank = gradeMinRank;
    }

    public void setClassTopRank(String classTopRank) {
        this.classTopRank = classTopRank;
    }

    public void setClassMinRank(int classMinRank) {
        this.classMinRank = classMinRank;
    }

    public void setGradeRankRate(String gradeRankRate) {
        this.gradeRankRate = gradeRankRate;
    }

    public void setClassRankRate(String classRankRate) {
        this.classRankRate = classRankRate;
    }

    /**
     * No range check: negative or NaN averages are stored as given.
     */
    public void setGradeAvg(float gradeAvg) {
        this.gradeAvg = gradeAvg;
    }

    public void setClassAvg(float classAvg) {
        this.classAvg = classAvg;
    }

    public void setGradeTop(float gradeTop) {
        this.gradeTop = gradeTop;
    }

    public void setClassTop(float classTop) {
        this.classTop = classTop;
    }

    public void setGradeMin(float gradeMin) {
        this.gradeMin = gradeMin;
    }

    public void setClassMin(float classMin) {
        this.classMin = classMin;
    }

    public void setGlobalEvaluate(String globalEvaluate) {
        this.globalEvaluate = globalEvaluate;
    }

    public void setTopicScoreEvaluate(String topicScoreEvaluate) {
        this.topicScoreEvaluate = topicScoreEvaluate;
    }

    public void setCognitionEvaluate(String cognitionEvaluate) {
        this.cognitionEvaluate = cognitionEvaluate;
    }

    public void setKnowledgeEvaluate(String knowledgeEvaluate) {
        this.knowledgeEvaluate = knowledgeEvaluate;
    }

    public void setStuScore(String stuScore) {
        this.stuScore = stuScore;
    }

    public void setFullScore(String fullScore) {
        this.fullScore = fullScore;
    }

    public void setClassRelativeRatio(String classRelativeRatio) {
        this.classRelativeRatio = classRelativeRatio;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    /**
     * Keeps the caller's array, not a copy; passing null clears the level shares.
     */
    public void setLevelScore(int[] levelScore) {
        this.levelScore = levelScore;
    }

    /**
     * Plain text paired with levelScore; the two are set separately, so nothing here keeps them
     * consistent.
     */
    public void setLevelScoreEvaluate(String levelScoreEvaluate) {
        this.levelScoreEvaluate = levelScoreEvaluate;
    }
}
