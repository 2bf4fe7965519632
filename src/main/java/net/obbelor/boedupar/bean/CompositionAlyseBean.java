/*
 * Holds a response with a code, a message and one DataBean of counts: aistar2Count to
 * aistar5Count, star3Count to star5Count, and the two totals allTotal and termTotal. The bean only
 * stores the numbers. It never sums the counts or checks them against the totals, so any
 * percentage or consistency check is up to the code that reads it.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;

public class CompositionAlyseBean implements Serializable {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * All counts are ints that default to 0, so a field the source never set reads the same as
         * a real zero.
         */
        private int aistar2Count;
        private int aistar3Count;
        private int aistar4Count;
        private int aistar5Count;
        /**
         * allTotal and termTotal are independent fields; nothing here derives one from the other
         * or from the per-level counts.
         */
        private int allTotal;
        private int termTotal;
        /**
         * The star counts start at 3 while the aistar counts start at 2, so the two groups do not
         * line up one to one.
         */
        private int star3Count;
        private int star4Count;
        private int star5Count;

        public int getAistar2Count() {
            return aistar2Count;
        }

        public int getAistar3Count() {
            return aistar3Count;
        }

        public int getAistar4Count() {
            return aistar4Count;
        }

        public int getAistar5Count() {
            return aistar5Count;
        }

        public int getAllTotal() {
            return allTotal;
        }

        public int getTermTotal() {
            return termTotal;
        }

        public int getStar3Count() {
            return star3Count;
        }

        public int getStar4Count() {
            return star4Count;
        }

        public int getStar5Count() {
            return star5Count;
        }

        public void setAistar2Count(int aistar2Count) {
            this.aistar2Count = aistar2Count;
        }

        public void setAistar3Count(int aistar3Count) {
            this.aistar3Count = aistar3Count;
        }

        public void setAistar4Count(int aistar4Count) {
            this.aistar4Count = aistar4Count;
        }

        public void setAistar5Count(int aistar5Count) {
            this.aistar5Count = aistar5Count;
        }

        public void setAllTotal(int allTotal) {
            this.allTotal = allTotal;
        }

        public void setTermTotal(int termTotal) {
            this.termTotal = termTotal;
        }

        public void setStar3Count(int star3Count) {
            this.star3Count = star3Count;
        }

        public void setStar4Count(int star4Count) {
            this.star4Count = star4Count;
        }

        public void setStar5Count(int star5Count) {
            this.star5Count = star5Count;
        }
    }
}
