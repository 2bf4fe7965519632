/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves: the type of an
 * animation's easing. The stand-in charts do not animate, so it carries nothing.
 */
package com.db.chart.view.animation.easing;

public abstract class BaseEasingMethod {
}
