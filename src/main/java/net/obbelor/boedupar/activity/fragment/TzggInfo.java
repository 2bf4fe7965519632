package net.obbelor.boedupar.activity.fragment;

import java.util.List;

/**
 * Notices of the main server for the home page (Gson), business code 00010201:
 * {"resultCode":"S00001","data":[{title, date "yyyy-MM-dd...", link}]}.
 */
public class TzggInfo {

    /**
     * Field names must equal the JSON keys, since Gson maps by name.
     */
    private String resultCode;
    /**
     * Null when the response has no "data" key, because Gson leaves missing fields unset.
     */
    private List<DataBean> data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One notice; link is the page that shows it. */
    public static class DataBean {

        private String title;
        /**
         * Kept as the raw string; only its leading yyyy-MM-dd part has a fixed form.
         */
        private String date;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
