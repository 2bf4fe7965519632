package net.obbelor.boedupar.activity.fragment;

/**
 * One icon of the home grid: its text (which also decides what a tap opens and which picture it
 * shows) and how often it was tapped.
 */
public class IconInfoBean {

    /**
     * Also picks what a tap opens and which picture is shown, so renaming an icon changes both.
     */
    private String iconName;
    /**
     * Tap count; 0 until set, as an int field defaults to 0.
     */
    private int iconCount;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconCount() {
        return iconCount;
    }

    public void setIconCount(int iconCount) {
        this.iconCount = iconCount;
    }
}
