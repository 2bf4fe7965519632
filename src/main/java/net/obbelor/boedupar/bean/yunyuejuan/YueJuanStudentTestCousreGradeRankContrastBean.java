/*
 * Carries a response whose result is a school number plus a list of tests, with each test holding
 * a list of per-course grade ranks, next to a status code and a message. The data nests three
 * levels deep: result to test to course. Every list getter returns its stored list or null, so a
 * caller walking the tree checks each level for null.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

import java.util.List;

public class YueJuanStudentTestCousreGradeRankContrastBean {

    /**
     * result : {"schoolNumber":"546345","testInfoList":[{"courseInfoList":[{"courseCode":1,"courseName":"语文","gradeRank":2},{"courseCode":2,"courseName":"数学","gradeRank":1},{"courseCode":3,"courseName":"英语","gradeRank":2}],"testCode":"1"},{"courseInfoList":[{"courseCode":1,"courseName":"语文","gradeRank":3},{"courseCode":2,"courseName":"数学","gradeRank":4},{"courseCode":3,"courseName":"英语","gradeRank":5}],"testCode":"2"}]}
     * errorMessage : 获取数据成功！
     * state : 0
     */

    private ResultBean result;
    private String errorMessage;
    /**
     * 0 until set, the same value the sample success response carries.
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

    public static class ResultBean {
        /**
         * schoolNumber : 546345
         * testInfoList : [{"courseInfoList":[{"courseCode":1,"courseName":"语文","gradeRank":2},{"courseCode":2,"courseName":"数学","gradeRank":1},{"courseCode":3,"courseName":"英语","gradeRank":2}],"testCode":"1"},{"courseInfoList":[{"courseCode":1,"courseName":"语文","gradeRank":3},{"courseCode":2,"courseName":"数学","gradeRank":4},{"courseCode":3,"courseName":"英语","gradeRank":5}],"testCode":"2"}]
         */

        private String schoolNumber;
        /**
         * One entry per test. The sample has tests "1" and "2" in that order, and nothing here
         * sorts them.
         */
        private List<TestInfoListBean> testInfoList;

        public String getSchoolNumber() {
            return schoolNumber;
        }

        public List<TestInfoListBean> getTestInfoList() {
            return testInfoList;
        }

        public void setSchoolNumber(String schoolNumber) {
            this.schoolNumber = schoolNumber;
        }

        public void setTestInfoList(List<TestInfoListBean> testInfoList) {
            this.testInfoList = testInfoList;
        }

        public static class TestInfoListBean {
            /**
             * courseInfoList : [{"courseCode":1,"courseName":"语文","gradeRank":2},{"courseCode":2,"courseName":"数学","gradeRank":1},{"courseCode":3,"courseName":"英语","gradeRank":2}]
             * testCode : 1
             */

            private String testCode;
            /**
             * Ranks of each course within this test. To compare one course across tests, match
             * entries by courseCode, because nothing here makes list positions line up between
             * tests.
             */
            private List<CourseInfoListBean> courseInfoList;

            /**
             * Text, unlike the int courseCode, so lookups by test code use equals on Strings.
             */
            public String getTestCode() {
                return testCode;
            }

            public List<CourseInfoListBean> getCourseInfoList() {
                return courseInfoList;
            }

            public void setTestCode(String testCode) {
                this.testCode = testCode;
            }

            public void setCourseInfoList(List<CourseInfoListBean> courseInfoList) {
                this.courseInfoList = courseInfoList;
            }

            public static class CourseInfoListBean {
                /**
                 * courseCode : 1
                 * courseName : 语文
                 * gradeRank : 2
                 */

                private int courseCode;
                private String courseName;
                /**
                 * An int rank. In the sample, course code 1 has rank 2 in test "1" and rank 3 in
                 * test "2", the kind of pair this structure lets a caller set side by side.
                 */
                private int gradeRank;

                public int getCourseCode() {
                    return courseCode;
                }

                public String getCourseName() {
                    return courseName;
                }

                public int getGradeRank() {
                    return gradeRank;
                }

                public void setCourseCode(int courseCode) {
                    this.courseCode = courseCode;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public void setGradeRank(int gradeRank) {
                    this.gradeRank = gradeRank;
                }
            }
        }
    }
}
