/*
 * Mirrors the homework-list reply: code and msg, then entries whose meaningful fields depend on
 * type. One flat DataBean serves both kinds, so on a given entry the fields of the other kind are
 * absent and read as null or 0. createDateStr is the only field with a setter and is filled on the
 * device from createDate.
 */
package net.obbelor.boedupar.bean.intelligent;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of homework/both/find: the student's homework, newest first by createDate. Type 1 is
 * intelligent homework (courseName, remark, realname, wrong and question counts), type 2 a
 * teacher's custom homework (name, questionStr, answerStr, realName, classes and pictures).
 */
public class HomeWorkList {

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

    public static class DataBean implements Serializable {

        private int id;
        /**
         * type is an int, so an entry whose reply omits it reads as 0 and matches neither field
         * set.
         */
        private int type;
        /**
         * Epoch milliseconds.
         */
        private long createDate;
        /**
         * The day of createDate ("yyyy-MM-dd"), set on the device by the list.
         */
        private String createDateStr;
        private String cover;
        private String courseName;
        private String remark;
        /**
         * Both counts are ints, so an omitted count reads as 0; 3 / 10 in int arithmetic is 0, so
         * a wrong rate needs a cast to double and a check for 0 questions.
         */
        private int wrongNum;
        private int questionNum;
        private String realname;
        private String name;
        private String questionStr;
        private String answerStr;
        /**
         * realname and realName are distinct fields matched to keys by exact case, so reading the
         * one that does not fit the entry's type gives null.
         */
        private String realName;
        /**
         * Each class comes as an object holding one name, not as a plain string the way the URL
         * lists do.
         */
        private List<ClassListBean> classList;
        /**
         * The question and answer URL lists are independent; nothing pairs them by index or makes
         * them the same size.
         */
        private List<String> questionUrlList;
        private List<String> answerUrlList;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public String getCover() {
            return cover;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getRemark() {
            return remark;
        }

        public int getWrongNum() {
            return wrongNum;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        public String getRealname() {
            return realname;
        }

        public String getName() {
            return name;
        }

        public String getQuestionStr() {
            return questionStr;
        }

        public String getAnswerStr() {
            return answerStr;
        }

        public String getRealName() {
            return realName;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public List<String> getQuestionUrlList() {
            return questionUrlList;
        }

        public List<String> getAnswerUrlList() {
            return answerUrlList;
        }

        public static class ClassListBean implements Serializable {

            private String className;

            public String getClassName() {
                return className;
            }
        }
    }
}
