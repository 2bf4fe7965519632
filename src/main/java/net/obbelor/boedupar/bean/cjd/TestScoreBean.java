/*
 * Maps one score reply into nested beans: code and msg at the top, then a data object with two
 * lists, one of per-course scores and one of report-card buttons. Every score field is a string,
 * so callers parse courseCode and subjectScore themselves. For a button, code picks the action and
 * flag decides whether it is shown. ButtonListBean has setters for code and its product fields, so
 * a caller can rewrite a button after parsing, while score rows stay as read.
 */
package net.obbelor.boedupar.bean.cjd;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of HomeWorkUrl "api/stu/test/score": the scores of one test (the total first) and the
 * report-card buttons. The list entries are Serializable because they travel in Intents
 * ("PayInfo", "SubjectInfo").
 */
public class TestScoreBean {

    /**
     * code : 0
     * msg : 成功
     * data : {"scoreList":[{"testCode":"T001","testName":"期中考试","courseName":"总分","courseCode":"0","subjectScore":"560"}],
     *         "buttonList":[{"flag":1,"code":5,"name":"查看试卷","productName":"","productPrice":""}]}
     */

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either list is null when data leaves it out; no empty list is put in its place.
         */
        private List<ScoreListBean> scoreList;
        private List<ButtonListBean> buttonList;

        public List<ScoreListBean> getScoreList() {
            return scoreList;
        }

        public List<ButtonListBean> getButtonList() {
            return buttonList;
        }

        /**
         * Serializable with only String fields, so an entry can be written into an Intent whole; a
         * field of a type that is not serializable would make that write fail.
         */
        public static class ScoreListBean implements Serializable {
            /**
             * testCode : T001
             * testName : 期中考试
             * courseName : 语文
             * courseCode : 1
             * subjectScore : 98
             */

            private String testCode;
            private String testName;
            private String courseName;
            /**
             * courseCode is text, e.g. "0" on the total row, so it has to be compared as a string
             * or parsed before any numeric test.
             */
            private String courseCode;
            private String subjectScore;

            public String getTestCode() {
                return testCode;
            }

            public String getTestName() {
                return testName;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseCode() {
                return courseCode;
            }

            public String getSubjectScore() {
                return subjectScore;
            }
        }

        public static class ButtonListBean implements Serializable {
            /**
             * flag : 1 (shown)
             * code : 1-3 buy, 4 detailed scores, 5 paper, 6 VIP report
             * name : 按钮文字
             * productName : 商品名称
             * productPrice : 商品价格
             */

            private int flag;
            private int code;
            private String name;
            private String productName;
            /**
             * The price is text such as "9.9", so any sum or comparison needs it parsed first.
             */
            private String productPrice;

            public int getFlag() {
                return flag;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(String productPrice) {
                this.productPrice = productPrice;
            }
        }
    }
}
