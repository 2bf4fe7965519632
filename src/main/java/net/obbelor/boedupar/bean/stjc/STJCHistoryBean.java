/*
 * Mutable holder for two String values, stjcId and stjcName, read and written through plain
 * getters and setters with no checks.
 */
package net.obbelor.boedupar.bean.stjc;

public class STJCHistoryBean {

    private String stjcId;
    private String stjcName;

    public String getStjcId() {
        return stjcId;
    }

    public void setStjcId(String stjcId) {
        this.stjcId = stjcId;
    }

    public String getStjcName() {
        return stjcName;
    }

    public void setStjcName(String stjcName) {
        this.stjcName = stjcName;
    }
}
