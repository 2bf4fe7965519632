/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). The chart's description text, drawn
 * in its bottom right corner.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Empty here, unlike the library's "Description Label".
     */
    private String mText = "";

    public Description() {
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
