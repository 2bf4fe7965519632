/*
 * Extends ClassInfo with a day label lsmc and a list of ScheduleName entries for that day; both
 * are null until set, and the list is held by reference.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

public class ScheduleDay extends ClassInfo {
    private static final long serialVersionUID = 1L;

    // 星期几
    private String lsmc;

    public String getLsmc() {
        return lsmc;
    }

    public void setLsmc(String lsmc) {
        this.lsmc = lsmc;
    }

    // 星期几的list
    private List<ScheduleName> list;

    public List<ScheduleName> getList() {
        return list;
    }

    public void setList(List<ScheduleName> list) {
        this.list = list;
    }

}
