package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Reply of api/xzglBaseInfo/queryPushVideoByUuid: a code ("0" is success), a message and the
 * videos pushed to the student in one course category.
 */
public class PushVideoByUuid {

    /**
     * Unlike the homework server's int codes, this code is text; compare it with equals.
     */
    private String code;
    private String msg;
    /**
     * The entries carry no category uuid, so the list belongs only to the category asked for.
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

    /** One pushed video: its name and the address it is played from. */
    public static class DataBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
