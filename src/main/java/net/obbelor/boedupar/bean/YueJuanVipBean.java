package net.obbelor.boedupar.bean;

/**
 * One VIP plan of the buy list: its text, its plan code ("1" month, "2" half year, "3" year) and
 * whether the user picked it.
 */
public class YueJuanVipBean {

    private String descprtion;
    /**
     * The plan code is a string ("1", "2", "3"), so compare it with equals, not ==.
     */
    private String code;
    /**
     * Local picking state only; the server never sends it.
     */
    private boolean selected;

    public String getDescprtion() {
        return descprtion;
    }

    public void setDescprtion(String descprtion) {
        this.descprtion = descprtion;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
