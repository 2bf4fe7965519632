package net.obbelor.boedupar.bean.stjc;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/bets/queryClassTeacherInfo: the teachers of the student's class, offered in the
 * favourite-teacher grid. code "0" means success.
 */
public class EvaluationTeacherInfo implements Serializable {

    /**
     * Code is the string "0", so compare it with equals. There is no msg field, so a failure has
     * no text to show.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable like the outer class, so the whole reply can travel in an Intent.
     */
    public static class DataBean implements Serializable {

        private String teacherName;
        private String courseName;

        public String getTeacherName() {
            return teacherName;
        }

        public String getCourseName() {
            return courseName;
        }
    }
}
