package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of stgl/ClientService/getTasks: the selection tasks. code "0" means success; otherwise
 * msg is shown.
 */
public class SocietyTaskBean implements Serializable {

    private String code;
    private String msg;
    /**
     * Read data only after code is "0".
     */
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

    /**
     * One task; passed to SocietyManagerActivity as the "SocietyTask" extra.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String memo;
        /**
         * Server times in the form yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ (see
         * TimeAndDateUtils.dealDateFormat).
         */
        private String beginTime;
        /**
         * Same format as beginTime.
         */
        private String endTime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMemo() {
            return memo;
        }

        /**
         * A plain "yyyy-MM-dd HH:mm:ss" pattern fails on the 'T', so parse through
         * TimeAndDateUtils.dealDateFormat.
         */
        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
