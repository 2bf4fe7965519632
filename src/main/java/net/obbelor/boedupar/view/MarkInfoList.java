/*
 * Plain holder for a label's text, text size, and left and right padding, with no logic beyond
 * getters and setters.
 */
package net.obbelor.boedupar.view;

public class MarkInfoList {
    // 标签值
    private String description;
    // 描述值大小
    private int textSize;
    // 描述值距离左边大小
    private int paddingLeft;
    // 描述值距离右边大小
    private int paddingRight;

    /**
     * Nothing is validated; until set, the text is null and the sizes are 0.
     */
    public String getDescription() {
        return description;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }
}
