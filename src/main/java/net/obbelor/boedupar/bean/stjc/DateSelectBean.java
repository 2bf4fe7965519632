package net.obbelor.boedupar.bean.stjc;

/**
 * One time range of the error-book list ("最近一个月" ...) and whether it is picked.
 */
public class DateSelectBean {

    private String name;
    /**
     * Local state, never sent by a server; it starts false.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
