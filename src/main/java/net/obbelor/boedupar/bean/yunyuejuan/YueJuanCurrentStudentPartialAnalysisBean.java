/*
 * Carries one response made of a status code, a message and a single result object. The result
 * holds a school number, a student name, two score bounds and a list of per-course scores. The
 * field names match the keys in the sample JSON in the class comments. Nothing here validates or
 * computes: each getter returns what the matching setter stored, or the Java default when nothing
 * was set.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

import java.util.List;

public class YueJuanCurrentStudentPartialAnalysisBean {

    /**
     * result : {"courseScoreList":[{"courseCode":1,"courseName":"语文","percScore":97.5},{"courseCode":2,"courseName":"数学","percScore":80},{"courseCode":3,"courseName":"英语","percScore":94},{"courseCode":5,"courseName":"文综","percScore":93.1},{"courseCode":7,"courseName":"理综","percScore":91.5},{"courseCode":6,"courseName":"物理","percScore":82.5},{"courseCode":4,"courseName":"化学","percScore":89},{"courseCode":16,"courseName":"生物","percScore":90}],"partScoreDownLine":70.5,"partScoreTopLine":105.3,"schoolNumber":"546345","studentName":"..."}
     * errorMessage : 获取数据成功。
     * state : 0
     */

    private ResultBean result;
    private String errorMessage;
    /**
     * An int, so it reads 0 until set; 0 is also the state the sample success response carries.
     */
    private int state;

    /**
     * Returns null when no result was set, so callers check for null before reading its fields.
     */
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

    public static class ResultBean {
        /**
         * courseScoreList : [{"courseCode":1,"courseName":"语文","percScore":97.5},{"courseCode":2,"courseName":"数学","percScore":80},{"courseCode":3,"courseName":"英语","percScore":94},{"courseCode":5,"courseName":"文综","percScore":93.1},{"courseCode":7,"courseName":"理综","percScore":91.5},{"courseCode":6,"courseName":"物理","percScore":82.5},{"courseCode":4,"courseName":"化学","percScore":89},{"courseCode":16,"courseName":"生物","percScore":90}]
         * partScoreDownLine : 70.5
         * partScoreTopLine : 105.3
         * schoolNumber : 546345
         */

        private double partScoreDownLine;
        /**
         * In the sample the down line (70.5) is below the top line (105.3), but the setters do not
         * enforce that order.
         */
        private double partScoreTopLine;
        private String schoolNumber;
        /**
         * Present in the sample result but not in the key list of the comment above; it is read
         * and written like the other fields.
         */
        private String studentName;
        /**
         * Kept in the order it was set. The sample lists course codes 1, 2, 3, 5, 7, 6, 4, 16, so
         * that order is not by code.
         */
        private List<CourseScoreListBean> courseScoreList;

        public double getPartScoreDownLine() {
            return partScoreDownLine;
        }

        public double getPartScoreTopLine() {
            return partScoreTopLine;
        }

        public String getSchoolNumber() {
            return schoolNumber;
        }

        public String getStudentName() {
            return studentName;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean; it is null until set.
         */
        public List<CourseScoreListBean> getCourseScoreList() {
            return courseScoreList;
        }

        public void setPartScoreDownLine(double partScoreDownLine) {
            this.partScoreDownLine = partScoreDownLine;
        }

        public void setPartScoreTopLine(double partScoreTopLine) {
            this.partScoreTopLine = partScoreTopLine;
        }

        public void setSchoolNumber(String schoolNumber) {
            this.schoolNumber = schoolNumber;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setCourseScoreList(List<CourseScoreListBean> courseScoreList) {
            this.courseScoreList = courseScoreList;
        }

        public static class CourseScoreListBean {
            /**
             * courseCode : 1
             * courseName : 语文
             * percScore : 97.5
             */

            private int courseCode;
            private String courseName;
            /**
             * Sample values run from 80 to 97.5; the setter checks no range.
             */
            private double percScore;

            public int getCourseCode() {
                return courseCode;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getPercScore() {
                return percScore;
            }

            public void setCourseCode(int courseCode) {
                this.courseCode = courseCode;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setPercScore(double percScore) {
                this.percScore = percScore;
            }
        }
    }
}
