/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves: where a chart draws its
 * axis labels. Written from the app's calls.
 */
package com.db.chart.view;

public abstract class AxisController {

    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }
}
