/*
 * Carries a response whose result holds a school number, a student name and a list of per-course
 * score records. Each record has a full score, a grade average score and the student's own score.
 * Nothing here derives a value: any ratio or comparison between these three numbers is left to the
 * caller, and the bean only stores what its setters receive.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

import java.util.List;

public class YueJuanStudentCourseRadarChartDataBean {

    /**
     * result : {"courseScoreList":[{"courseCode":1,"courseName":"语文","fullScore":150,"gradeAvgScore":130.5,"score":120.5},{"courseCode":2,"courseName":"数学","fullScore":150,"gradeAvgScore":121.7,"score":80.6},{"courseCode":3,"courseName":"英语","fullScore":150,"gradeAvgScore":132.6,"score":140.3},{"courseCode":5,"courseName":"文综","fullScore":150,"gradeAvgScore":127.7,"score":139.4},{"courseCode":7,"courseName":"理综","fullScore":150,"gradeAvgScore":128.5,"score":137.3},{"courseCode":6,"courseName":"物理","fullScore":150,"gradeAvgScore":130.5,"score":123.2},{"courseCode":4,"courseName":"化学","fullScore":150,"gradeAvgScore":130.1,"score":133.5},{"courseCode":16,"courseName":"生物","fullScore":150,"gradeAvgScore":130.5,"score":135}],"schoolNumber":"546345","studentName":"..."}
     * errorMessage : 获取数据成功。
     * state : 0
     */

    private ResultBean result;
    private String errorMessage;
    /**
     * An int, so it reads 0 until set; that matches the state in the sample success response.
     */
    private int state;

    public ResultBean getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getState() {
        return state;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Null until set. Its fields match the keys inside the sample result object, including
     * studentName, which the key list below omits.
     */
    public static class ResultBean {
        /**
         * courseScoreList : [{"courseCode":1,"courseName":"语文","fullScore":150,"gradeAvgScore":130.5,"score":120.5},{"courseCode":2,"courseName":"数学","fullScore":150,"gradeAvgScore":121.7,"score":80.6},{"courseCode":3,"courseName":"英语","fullScore":150,"gradeAvgScore":132.6,"score":140.3},{"courseCode":5,"courseName":"文综","fullScore":150,"gradeAvgScore":127.7,"score":139.4},{"courseCode":7,"courseName":"理综","fullScore":150,"gradeAvgScore":128.5,"score":137.3},{"courseCode":6,"courseName":"物理","fullScore":150,"gradeAvgScore":130.5,"score":123.2},{"courseCode":4,"courseName":"化学","fullScore":150,"gradeAvgScore":130.1,"score":133.5},{"courseCode":16,"courseName":"生物","fullScore":150,"gradeAvgScore":130.5,"score":135}]
         * schoolNumber : 546345
         */

        private String schoolNumber;
        private String studentName;
        /**
         * Kept in the order it was set; the sample's course codes run 1, 2, 3, 5, 7, 6, 4, 16,
         * unsorted. The getter returns this same list, so edits made through it change the bean.
         */
        private List<CourseScoreListBean> courseScoreList;

        public List<CourseScoreListBean> getCourseScoreList() {
            return courseScoreList;
        }

        public String getSchoolNumber() {
            return schoolNumber;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setCourseScoreList(List<CourseScoreListBean> courseScoreList) {
            this.courseScoreList = courseScoreList;
        }

        public void setSchoolNumber(String schoolNumber) {
            this.schoolNumber = schoolNumber;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        /**
         * One course row. courseCode is an int, matching the unquoted codes in the sample.
         */
        public static class CourseScoreListBean {
            /**
             * courseCode : 1
             * courseName : 语文
             * fullScore : 150.0
             * gradeAvgScore : 130.5
             * score : 120.5
             */

            private int courseCode;
            private String courseName;
            /**
             * Every course has 150 in the sample. It is a double, so a score divided by it, for
             * example 120.5 / 150 ≈ 0.80, gives a fraction without casts. An unset value is 0.0,
             * and dividing a double by that yields Infinity or NaN rather than throwing.
             */
            private double fullScore;
            /**
             * In the sample the grade average is above the student's score for some courses (130.5
             * against 120.5) and below it for others (128.5 against 137.3).
             */
            private double gradeAvgScore;
            /**
             * In the sample no score exceeds the full score of 150, but the setter does not
             * enforce that bound.
             */
            private double score;

            public int getCourseCode() {
                return courseCode;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getFullScore() {
                return fullScore;
            }

            public double getGradeAvgScore() {
                return gradeAvgScore;
            }

            public double getScore() {
                return score;
            }

            public void setCourseCode(int courseCode) {
                this.courseCode = courseCode;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setFullScore(double fullScore) {
                this.fullScore = fullScore;
            }

            public void setGradeAvgScore(double gradeAvgScore) {
                this.gradeAvgScore = gradeAvgScore;
            }

            public void setScore(double score) {
                this.score = score;
            }
        }
    }
}
