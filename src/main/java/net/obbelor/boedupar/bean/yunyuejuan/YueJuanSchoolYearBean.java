/*
 * Carries a response that lists school years, each with its own list of grade and test entries,
 * plus a status code and a message. The outer class and both nested classes implement
 * Serializable, so the whole tree can go through Java serialization as long as the lists set into
 * it are serializable too. If an element type lacked the interface, serializing would throw
 * NotSerializableException.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

import java.io.Serializable;
import java.util.List;

public class YueJuanSchoolYearBean implements Serializable {

    /**
     * result : [{"gradeResult":[{"gradeName":"九年级","testCode":"2","testName":"开学考试"},{"gradeName":"八年级","testCode":"1","testName":"期末考试"}],"schoolYear":"2016年度","schoolYearCode":"3"},{"gradeResult":[{"gradeName":"八年级","testCode":"2","testName":"开学考试"},{"gradeName":"七年级","testCode":"1","testName":"期末考试"}],"schoolYear":"2015年度","schoolYearCode":"2"},{"gradeResult":[{"gradeName":"七年级","testCode":"1","testName":"期末考试"}],"schoolYear":"2014年度","schoolYearCode":"1"}]
     * errorMessage : 获取数据成功！
     * state : 0
     */

    private String errorMessage;
    private int state;
    /**
     * Null until set. Each element is one school year and carries its own nested list of grade
     * entries.
     */
    private List<ResultBean> result;

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * gradeResult : [{"gradeName":"九年级","testCode":"2","testName":"开学考试"},{"gradeName":"八年级","testCode":"1","testName":"期末考试"}]
         * schoolYear : 2016年度
         * schoolYearCode : 3
         */

        private String schoolYear;
        private String schoolYearCode;
        /**
         * Grade entries for this year only. Each entry carries its own test code, so the same code
         * can recur under other years.
         */
        private List<GradeResultBean> gradeResult;

        public String getSchoolYear() {
            return schoolYear;
        }

        public String getSchoolYearCode() {
            return schoolYearCode;
        }

        public List<GradeResultBean> getGradeResult() {
            return gradeResult;
        }

        public void setSchoolYear(String schoolYear) {
            this.schoolYear = schoolYear;
        }

        public void setSchoolYearCode(String schoolYearCode) {
            this.schoolYearCode = schoolYearCode;
        }

        public void setGradeResult(List<GradeResultBean> gradeResult) {
            this.gradeResult = gradeResult;
        }
    }

    /**
     * Declared beside ResultBean rather than inside it, unlike the nesting in the other response
     * classes. In this class it serves as the element type of ResultBean's gradeResult list.
     */
    public static class GradeResultBean implements Serializable{
        /**
         * gradeName : 九年级
         * testCode : 2
         * testName : 开学考试
         */

        private String gradeName;
        /**
         * Stored as text, so compare it with equals, since == on Strings compares references. The
         * sample reuses testCode "1" under year codes 3, 2 and 1, so telling tests apart across
         * years also takes schoolYearCode.
         */
        private String testCode;
        private String testName;

        public String getGradeName() {
            return gradeName;
        }

        public String getTestCode() {
            return testCode;
        }

        public String getTestName() {
            return testName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setTestCode(String testCode) {
            this.testCode = testCode;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }
    }
}
