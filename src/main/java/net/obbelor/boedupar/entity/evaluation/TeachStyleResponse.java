/*
 * Holds a teaching style evaluation for one course and teacher: a selection cap and two option
 * lists, one of good styles and one of not-good styles. Both list element types extend StyleOption
 * and add nothing, so every option has the same four fields and differs only in which list holds
 * it. Nothing here enforces maxTeacherStyleCount; code that picks options has to check the count
 * itself. Unlike EvaluationHomeInfo, none of these classes implements Serializable.
 */
package net.obbelor.boedupar.entity.evaluation;

import java.util.List;

/**
 * 教学风格 评价 实体类
 */

public class TeachStyleResponse {

    private String courseName;
    /**
     * A cap that was never set leaves 0 here.
     */
    private int maxTeacherStyleCount;//最多可以选多少个
    private String teacherName;
    private List<GoodStyleBean> goodStyle;
    private List<NotGoodStyleBean> notGoodStyle;

    /**
     * Prints both lists through their elements' own toString.
     */
    @Override
    public String toString() {
        return "TeachStyleResponse{" +
                "courseName='" + courseName + '\'' +
                ", maxTeacherStyleCount=" + maxTeacherStyleCount +
                ", teacherName='" + teacherName + '\'' +
                ", goodStyle=" + goodStyle +
                ", notGoodStyle=" + notGoodStyle +
                '}';
    }

    public String getCourseName() {
        return courseName;
    }

    public List<GoodStyleBean> getGoodStyle() {
        return goodStyle;
    }

    public int getMaxTeacherStyleCount() {
        return maxTeacherStyleCount;
    }

    public List<NotGoodStyleBean> getNotGoodStyle() {
        return notGoodStyle;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setGoodStyle(List<GoodStyleBean> goodStyle) {
        this.goodStyle = goodStyle;
    }

    public void setMaxTeacherStyleCount(int maxTeacherStyleCount) {
        this.maxTeacherStyleCount = maxTeacherStyleCount;
    }

    public void setNotGoodStyle(List<NotGoodStyleBean> notGoodStyle) {
        this.notGoodStyle = notGoodStyle;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * Shared base for both option kinds; static so instances need no enclosing TeachStyleResponse.
     */
    public static class StyleOption {

        private String elementName;
        private String evaluateResult;
        /**
         * groupNo and id are ints and read 0 when unset.
         */
        private int groupNo;
        private int id;

        @Override
        public String toString() {
            return "GoodStyleBean{" +
                    "elementName='" + elementName + '\'' +
                    ", evaluateResult='" + evaluateResult + '\'' +
                    ", groupNo=" + groupNo +
                    ", id=" + id +
                    '}';
        }

        public String getElementName() {
            return elementName;
        }

        public String getEvaluateResult() {
            return evaluateResult;
        }

        public int getGroupNo() {
            return groupNo;
        }

        public int getId() {
            return id;
        }

        public void setElementName(String elementName) {
            this.elementName = elementName;
        }

        public void setEvaluateResult(String evaluateResult) {
            this.evaluateResult = evaluateResult;
        }

        public void setGroupNo(int groupNo) {
            this.groupNo = groupNo;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Empty subclasses give each list its own element type while sharing every field and accessor
     * of StyleOption.
     */
    public static class GoodStyleBean extends StyleOption {

    }

    public static class NotGoodStyleBean extends StyleOption {

    }

}
