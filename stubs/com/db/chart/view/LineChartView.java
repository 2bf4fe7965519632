/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves: the line chart view the
 * app's layouts name. All drawing is in the stand-in ChartView.
 */
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;

public class LineChartView extends ChartView {

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
