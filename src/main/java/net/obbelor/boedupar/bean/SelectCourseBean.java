package net.obbelor.boedupar.bean;

/**
 * One subject or course combination of the course-selection grids and whether it is picked.
 */
public class SelectCourseBean {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Starts false, so a new entry is unpicked until setSelected(true) is called.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
