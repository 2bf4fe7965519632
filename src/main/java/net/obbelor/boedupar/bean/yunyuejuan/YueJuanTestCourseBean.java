/*
 * Carries a response whose result is a list of course code and name pairs, next to a status code
 * and a message. Both the outer class and ResultBean implement Serializable, so the object can
 * pass through Java serialization provided the list set into it is serializable too.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

import java.io.Serializable;
import java.util.List;

public class YueJuanTestCourseBean implements Serializable {

    /**
     * result : [{"courseCode":1,"courseName":"语文"},{"courseCode":2,"courseName":"数学"}]
     * errorMessage : 获取数据成功。
     * state : 0
     */

    private String errorMessage;
    private int state;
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

    /**
     * Must stay Serializable: the outer class holds a list of these, and serializing it would
     * throw NotSerializableException on an element that lacked the interface.
     */
    public static class ResultBean implements Serializable{
        /**
         * courseCode : 1
         * courseName : 语文
         */

        private int courseCode;
        private String courseName;

        public int getCourseCode() {
            return courseCode;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseCode(int courseCode) {
            this.courseCode = courseCode;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }
    }
}
