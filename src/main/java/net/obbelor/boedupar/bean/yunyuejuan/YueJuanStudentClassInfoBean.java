/*
 * Carries a response whose result is a list of class entries, each holding a class name, a class
 * number and a subject type ID, all stored as text. The list sits next to a status code and a
 * message.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

import java.util.List;

public class YueJuanStudentClassInfoBean {

    /**
     * result : [{"className":"1班","classNumber":"1","subjectTypeID":"1"}]
     * errorMessage : 获取数据成功。
     * state : 0
     */

    private String errorMessage;
    private int state;
    /**
     * Null until set. The sample holds a single entry, but the type allows any number, including
     * none.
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

    public static class ResultBean {
        /**
         * className : 1班
         * classNumber : 1
         * subjectTypeID : 1
         */

        private String className;
        /**
         * A String even though the sample value is numeric, so sorting these sorts as text: "10"
         * comes before "2".
         */
        private String classNumber;
        private String subjectTypeID;

        public String getClassName() {
            return className;
        }

        public String getClassNumber() {
            return classNumber;
        }

        public String getSubjectTypeID() {
            return subjectTypeID;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setClassNumber(String classNumber) {
            this.classNumber = classNumber;
        }

        public void setSubjectTypeID(String subjectTypeID) {
            this.subjectTypeID = subjectTypeID;
        }
    }
}
