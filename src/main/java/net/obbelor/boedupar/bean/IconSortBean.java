/*
 * Pairs an icon name with an int count. The count starts at 0 and the name at null until their
 * setters are called.
 */
package net.obbelor.boedupar.bean;

public class IconSortBean {

    private int iconCount;
    private String iconName;

    public int getIconCount() {
        return iconCount;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconCount(int iconCount) {
        this.iconCount = iconCount;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
