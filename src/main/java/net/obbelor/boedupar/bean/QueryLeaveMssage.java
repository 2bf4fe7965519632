package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/parentMessage/query: the messages between the parent and the school for one
 * student. code "0" means success.
 */
public class QueryLeaveMssage implements Serializable {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * "yyyy-MM-dd HH:mm:ss"; LeaveMesageAdapter reads the hour from it.
         */
        private String createTime;
        private String sendMessage;
        /**
         * 1: sent by the other end (shown on the left); otherwise sent by the parent (right).
         */
        private int sendEnd;

        /**
         * In "yyyy-MM-dd HH:mm:ss" the hour is substring(11, 13).
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getSendMessage() {
            return sendMessage;
        }

        /**
         * A missing sendEnd leaves 0, so such a message is drawn on the parent's side.
         */
        public int getSendEnd() {
            return sendEnd;
        }
    }
}
