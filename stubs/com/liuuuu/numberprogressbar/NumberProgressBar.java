/*
 * Stand-in for the com.liuuuu NumberProgressBar, which no registry serves. Every member the app
 * calls (setProgress, setProgressTextSize, setReachedBarHeight, setSuffix) is the served
 * com.daimajia NumberProgressBar's, so this is that view under the other name: it draws the
 * reached bar, the unreached bar and the progress number with its suffix.
 */
package com.liuuuu.numberprogressbar;

import android.content.Context;
import android.util.AttributeSet;

public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {

    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
