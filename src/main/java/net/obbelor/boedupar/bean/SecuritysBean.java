package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Modules the school has opened (Gson), from queryOrgModules: {"code":"0","data":[{moduleName, count}]}.
 * The home screens compare the module names with their icon texts.
 */
public class SecuritysBean {

    /** "0" when the list came back */
    private String code;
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

    /** One module; count is the local click count used for sorting. */
    public static class DataBean {

        private String moduleName;
        private int count;

        /**
         * Matched as exact text against the icon labels, so a renamed label no longer matches.
         */
        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        /**
         * The server does not send this, so it starts at 0 and is raised through setCount.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
