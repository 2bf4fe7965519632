package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of stgl/ClientService/getSocietyTypes: the society types of a task. code "0" means
 * success; otherwise msg is shown.
 */
public class SocietyTypesBean implements Serializable {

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

    public static class DataBean implements Serializable {

        private int id;
        private String name;
        /**
         * Not sent by the server: the societies of this type, mandatory ones first, filled in by
         * SocietyListFragment for its expandable list.
         */
        private List<AvailableSocietiesBean.DataBean> availableDataBeans;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Null after parsing until setAvailableDataBeans is called; count children only after
         * that.
         */
        public List<AvailableSocietiesBean.DataBean> getAvailableDataBeans() {
            return availableDataBeans;
        }

        /**
         * Stores the given list itself, not a copy, so later edits to it show here.
         */
        public void setAvailableDataBeans(List<AvailableSocietiesBean.DataBean> availableDataBeans) {
            this.availableDataBeans = availableDataBeans;
        }
    }
}
