/*
 * Serializable entry naming one test by code and name together with its creation time. All three
 * values are Strings; createtime is not parsed into a date here, so ordering by time needs parsing
 * first, as text order only matches time order for fixed-width formats.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class StuTestItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String createtime;
    private String testcode;
    private String testname;

    public String getCreatetime() {
        return createtime;
    }

    public String getTestcode() {
        return testcode;
    }

    public String getTestname() {
        return testname;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setTestcode(String testcode) {
        this.testcode = testcode;
    }

    public void setTestname(String testname) {
        this.testname = testname;
    }

}
