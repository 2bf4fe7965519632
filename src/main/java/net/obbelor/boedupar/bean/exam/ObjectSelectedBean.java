package net.obbelor.boedupar.bean.exam;

/**
 * One choice of an objective exam question: its letter and whether the student picked it.
 */
public class ObjectSelectedBean {

    private String name;
    private boolean selected;

    /**
     * Starts unselected. The letter is fixed; only selected changes.
     */
    public ObjectSelectedBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
