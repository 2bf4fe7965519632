package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * Answer of api/health/queryUserInfo: the student and the check day. code "0" means success.
 */
public class HealthUserInfoBean implements Serializable {

    /**
     * A String: success is "0".equals(code).
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private String className;
        /**
         * The check day as yyyyMMdd.
         */
        private String dayTime;
        /**
         * Day of the week as display text.
         */
        private String weekday;

        public String getName() {
            return name;
        }

        public String getClassName() {
            return className;
        }

        public String getDayTime() {
            return dayTime;
        }

        public String getWeekday() {
            return weekday;
        }
    }
}
