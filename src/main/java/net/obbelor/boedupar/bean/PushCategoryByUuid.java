package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Reply of api/xzglBaseInfo/queryPushCategoryByUuid (inferred, see VideoCourseActivity): a code
 * ("0" is success), a message and the video categories pushed to the student, each with its course.
 */
public class PushCategoryByUuid {

    /**
     * This code is a String, so test success with "0".equals(code).
     */
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One category: its uuid (the categoryUuid of queryPushVideoByUuid) and its course's name. */
    public static class DataBean {
        /**
         * Several categories can share a courseName; VideoSlectedBean gathers their uuids under
         * one course.
         */
        private String uuid;
        private String courseName;

        public String getUuid() {
            return uuid;
        }

        public String getCourseName() {
            return courseName;
        }
    }
}
