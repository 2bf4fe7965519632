/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). The easing options the app names; the
 * stand-in charts do not animate.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Only seven of MPAndroidChart's easing options are here.
     */
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInCubic, EaseOutCubic, EaseInOutCubic
    }
}
