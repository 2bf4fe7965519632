package net.obbelor.boedupar.bean;

import java.util.List;

import net.obbelor.boedupar.bean.intelligent.HomeWorkList;

/**
 * Answer of homework/custom/find: a teacher's custom homework. Its entries carry the fields of a
 * custom entry of the homework list (createDateStr, name, questionStr, realName, ...) and open
 * the same detail screen, which reads them as HomeWorkList.DataBean.
 */
public class HomeZDYWorkListBean {

    /**
     * An int, unlike the String code of most answers, so compare it with 0.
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
     * Adds nothing, so an entry is read exactly as HomeWorkList.DataBean. A field added here would
     * be unknown to the shared detail screen.
     */
    public static class DataBean extends HomeWorkList.DataBean {
    }
}
