/*
 * Holds a response made of a code, a message and one DataBean payload, with every nested class
 * Serializable so the whole object can go through Java serialization. DataBean groups a single
 * MySelfInfoBean record with a list of StarStuCountVOSBean records. Those records share name,
 * class, code and count fields, and the list entries add a sort value. Every class here only
 * stores and returns values through plain getters and setters. None computes or checks anything,
 * so totals and ordering are whatever was set.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleStarBean implements Serializable {

    /**
     * code and msg are kept as plain strings that this class never interprets, so any success
     * check is up to the reader.
     */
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

    /**
     * Nested classes implement Serializable too, because serializing the outer bean fails at
     * runtime on any member object that is not serializable.
     */
    public static class DataBean implements Serializable {

        private MySelfInfoBean mySelfInfo;
        /**
         * Declared as Object and List<?>, these two fields accept any value, and whatever is
         * stored must itself be serializable for the outer bean to serialize.
         */
        private Object starCountVOS;
        private List<?> articleTitlesVOS;
        /**
         * Reference fields stay null until set, so code iterating this list has to allow for null.
         */
        private List<StarStuCountVOSBean> starStuCountVOS;

        public MySelfInfoBean getMySelfInfo() {
            return mySelfInfo;
        }

        public Object getStarCountVOS() {
            return starCountVOS;
        }

        public List<?> getArticleTitlesVOS() {
            return articleTitlesVOS;
        }

        public List<StarStuCountVOSBean> getStarStuCountVOS() {
            return starStuCountVOS;
        }

        public void setMySelfInfo(MySelfInfoBean mySelfInfo) {
            this.mySelfInfo = mySelfInfo;
        }

        public void setStarCountVOS(Object starCountVOS) {
            this.starCountVOS = starCountVOS;
        }

        public void setArticleTitlesVOS(List<?> articleTitlesVOS) {
            this.articleTitlesVOS = articleTitlesVOS;
        }

        public void setStarStuCountVOS(List<StarStuCountVOSBean> starStuCountVOS) {
            this.starStuCountVOS = starStuCountVOS;
        }

        /**
         * A single record held directly in DataBean, with the same fields as StarStuCountVOSBean
         * except sort.
         */
        public static class MySelfInfoBean implements Serializable {

            private String studentCode;
            private String studentName;
            private String className;
            /**
             * int fields default to 0 when never set, so a zero count cannot be told apart from a
             * missing one.
             */
            private int aistar3Count;
            private int aistar4Count;
            private int aistar5Count;
            /**
             * totalCounts is stored on its own; nothing here ties it to the three counts above it.
             */
            private int totalCounts;

            public String getStudentCode() {
                return studentCode;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getClassName() {
                return className;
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

            public int getTotalCounts() {
                return totalCounts;
            }

            public void setStudentCode(String studentCode) {
                this.studentCode = studentCode;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public void setClassName(String className) {
                this.className = className;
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

            public void setTotalCounts(int totalCounts) {
                this.totalCounts = totalCounts;
            }
        }

        /**
         * One entry of the starStuCountVOS list. Its fields have the same names and types as
         * MySelfInfoBean, in a different order, plus the extra sort.
         */
        public static class StarStuCountVOSBean implements Serializable {

            private String studentName;
            private String className;
            private String studentCode;
            private int aistar3Count;
            private int aistar4Count;
            private int aistar5Count;
            private int totalCounts;
            /**
             * sort is only stored, and the list is never reordered by it here, so entries stay in
             * the order they were set.
             */
            private int sort;

            public String getStudentName() {
                return studentName;
            }

            public String getClassName() {
                return className;
            }

            public String getStudentCode() {
                return studentCode;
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

            public int getTotalCounts() {
                return totalCounts;
            }

            public int getSort() {
                return sort;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setStudentCode(String studentCode) {
                this.studentCode = studentCode;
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

            public void setTotalCounts(int totalCounts) {
                this.totalCounts = totalCounts;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }
}
