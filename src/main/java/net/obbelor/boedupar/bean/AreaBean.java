/*
 * Holds a province, city or district lookup answer as Gson fills it: an int code, a message, and a
 * list of next-level areas, each with a code string and a name.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区(area/find)返回：code为0时data为下一级地区
 */
public class AreaBean implements Serializable {

    /**
     * An int, so success is tested numerically against 0, not by comparing with the string "0".
     */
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

    /**
     * Has no setters, so its values come only from parsing the answer.
     */
    public static class DataBean implements Serializable {

        private String code;// 地区编号
        private String name;// 地区名称

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
