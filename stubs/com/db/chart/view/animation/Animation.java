/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves: how a chart is shown.
 * The stand-in charts appear at once without animating; the end action still runs once the chart
 * has been shown and laid out. Written from the app's calls.
 */
package com.db.chart.view.animation;

import com.db.chart.view.animation.easing.BaseEasingMethod;

public class Animation {

    private Runnable mEndAction;

    public Animation() {
    }

    /**
     * The easing is ignored here; the real Animation applies it.
     */
    public Animation setEasing(BaseEasingMethod easing) {
        return this;
    }

    public Animation setEndAction(Runnable action) {
        mEndAction = action;
        return this;
    }

    public Runnable getEndAction() {
        return mEndAction;
    }
}
