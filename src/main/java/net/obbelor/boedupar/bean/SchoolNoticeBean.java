package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * School notices of the home page (Gson), from getEducationFriendship:
 * {"code":"0","data":[{title, createTime "yyyy-MM-dd HH:mm:ss"}]}.
 */
public class SchoolNoticeBean {

    /** "0" when the list came back */
    private String code;
    /**
     * Compare code with equals("0") before reading data.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One notice. */
    public static class DataBean {

        private String title;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The date part is substring(0, 10), and the time starts at index 11.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
