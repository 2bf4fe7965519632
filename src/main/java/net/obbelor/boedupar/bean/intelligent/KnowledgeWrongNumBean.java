package net.obbelor.boedupar.bean.intelligent;

import java.util.List;

/**
 * Answer of homework/findKnowledgeWrongNumJson: how often each knowledge point of a subject was
 * answered wrong.
 */
public class KnowledgeWrongNumBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * A raw count, not a rate: 4 means four wrong answers on that point.
         */
        private int wrongNum;

        public String getName() {
            return name;
        }

        public int getWrongNum() {
            return wrongNum;
        }
    }
}
