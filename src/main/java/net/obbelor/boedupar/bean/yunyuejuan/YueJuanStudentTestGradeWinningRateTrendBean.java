/*
 * Carries a response whose result is a school number plus a list of tests. Each test has a test
 * code, a test name and a fractional rate, next to a status code and a message. The getters return
 * exactly what the setters stored, and the lists are null until set.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

import java.util.List;

public class YueJuanStudentTestGradeWinningRateTrendBean {

    /**
     * result : {"schoolNumber":"546345","testList":[{"gradeWinningRate":0.5,"testCode":"1","testName":"期末考试"},{"gradeWinningRate":0.73,"testCode":"2","testName":"开学考试"},{"gradeWinningRate":0.39,"testCode":"3","testName":"段考"},{"gradeWinningRate":0.6,"testCode":"4","testName":"期中考试"}]}
     * errorMessage : 成功获取数据！
     * state : 0
     */

    private ResultBean result;
    private String errorMessage;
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
         * testList : [{"gradeWinningRate":0.5,"testCode":"1","testName":"期末考试"},{"gradeWinningRate":0.73,"testCode":"2","testName":"开学考试"},{"gradeWinningRate":0.39,"testCode":"3","testName":"段考"},{"gradeWinningRate":0.6,"testCode":"4","testName":"期中考试"}]
         */


        private String schoolNumber;
        /**
         * Kept in the order it was set. The sample's test codes appear as "1", "2", "3", "4", and
         * no code here reorders them.
         */
        private List<TestListBean> testList;

        public String getSchoolNumber() {
            return schoolNumber;
        }

        public List<TestListBean> getTestList() {
            return testList;
        }

        public void setSchoolNumber(String schoolNumber) {
            this.schoolNumber = schoolNumber;
        }

        public void setTestList(List<TestListBean> testList) {
            this.testList = testList;
        }

        public static class TestListBean {
            /**
             * gradeWinningRate : 0.5
             * testCode : 1
             * testName : 期末考试
             */

            private double gradeWinningRate;
            private String testCode;
            private String testName;

            /**
             * Values lie between 0 and 1 in the sample (0.39 to 0.73); nothing here clamps or
             * checks them. Showing one as a percentage means multiplying by 100, so 0.73 becomes
             * 73.
             */
            public double getGradeWinningRate() {
                return gradeWinningRate;
            }

            /**
             * Stored as text, so compare it with equals; as a string, "10" would sort before "2".
             */
            public String getTestCode() {
                return testCode;
            }

            public String getTestName() {
                return testName;
            }

            public void setGradeWinningRate(double gradeWinningRate) {
                this.gradeWinningRate = gradeWinningRate;
            }

            public void setTestCode(String testCode) {
                this.testCode = testCode;
            }

            public void setTestName(String testName) {
                this.testName = testName;
            }
        }
    }
}
