/*
 * Maps the stu/reg/find reply through Gson: an int code, a msg and the matching students, each
 * with name and number. Only stuName has a setter, so stuId is filled solely by deserialization.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按学校、学年、年级和姓名查找学生(stu/reg/find)的返回
 */
public class StuNameInfoBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Null if the reply has no data key.
     */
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

        private String stuName;// 学生姓名
        private String stuId;// 学生编号

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getStuId() {
            return stuId;
        }
    }
}
