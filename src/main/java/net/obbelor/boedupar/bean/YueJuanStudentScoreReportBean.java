package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Reply of cloud marking "TeacherQueryAnalysis/GetStudentScoreReport": the student's score per
 * course of one test; the lowest courseCode (0) is the total. Success is state 1.
 */
public class YueJuanStudentScoreReportBean {

    /**
     * result : {"courseScoreList":[{"courseCode":0,"courseName":"总分","score":"560"}]}
     * errorMessage : 获取数据成功。
     * state : 1
     */

    private String errorMessage;
    private int state;
    private ResultBean result;

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getState() {
        return state;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The total sits among the courses as courseCode 0 ("总分"). Code that lists only subjects
         * must skip it.
         */
        private List<CourseScoreListBean> courseScoreList;

        public List<CourseScoreListBean> getCourseScoreList() {
            return courseScoreList;
        }

        public static class CourseScoreListBean {

            private int courseCode;
            private String courseName;
            /**
             * The score arrives as a string (e.g. "560"), not a number. Parse it before comparing
             * or summing.
             */
            private String score;

            public int getCourseCode() {
                return courseCode;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
