/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). The horizontal bar chart type; the
 * stand-in draws it as a plain (vertical) BarChart.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Bars stay vertical here, unlike MPAndroidChart's horizontal ones.
 */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
