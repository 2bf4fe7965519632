/*
 * Carries a response whose result is a flat list of course code and name pairs, alongside a status
 * code and a message; the getters hand back exactly what the setters stored.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

import java.util.List;

public class YueJuanErrorCourseBean {

    /**
     * result : [{"courseCode":7,"courseName":"理综"},{"courseCode":7,"courseName":"理综3权"},{"courseCode":8,"courseName":"报纸阅读能力"}]
     * errorMessage : 获取数据成功！
     * state : 0
     */

    private String errorMessage;
    private int state;
    /**
     * The sample repeats courseCode 7 under two different names, so this list cannot be keyed by
     * courseCode alone. It is null until set.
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
         * courseCode : 7
         * courseName : 理综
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
