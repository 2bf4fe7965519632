package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Reply of cloud marking "TeacherQueryAnalysis/GetTestInfoListByStudent": the student's tests of
 * one school year. Success is state 1.
 */
public class YueJuanTestInfoBean {

    /**
     * result : [{"testCode":"20190101","testName":"2019学年第一次月考","gradeName":"高一"}]
     * errorMessage : 获取数据成功。
     * state : 1
     */

    private String errorMessage;
    private int state;
    /**
     * An empty list means the student has no tests that year.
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

    public static class ResultBean {

        /**
         * A string that looks numeric, e.g. "20190101". Keeping it a string preserves any leading
         * zero.
         */
        private String testCode;
        private String testName;
        private String gradeName;

        public String getTestCode() {
            return testCode;
        }

        public String getTestName() {
            return testName;
        }

        public String getGradeName() {
            return gradeName;
        }
    }
}
