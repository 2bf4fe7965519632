/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves: the bounce easing the
 * app names. The stand-in charts do not animate, so it carries nothing.
 */
package com.db.chart.view.animation.easing;

public class BounceEase extends BaseEasingMethod {

    public BounceEase() {
    }
}
