/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). The base of the round charts: the
 * angle the first slice or axis starts at (degrees, clockwise from 3 o'clock). They do not
 * rotate by touch.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

public abstract class PieRadarChartBase<T extends ChartData<?>> extends Chart<T> {

    private float mRotationAngle = 270f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRotationAngle(float angle) {
        // Stored as given, unlike MPAndroidChart, which normalizes the angle to 0 to 360.
        mRotationAngle = angle;
        invalidate();
    }

    protected float getRotationAngle() {
        return mRotationAngle;
    }

    /** The stand-in does not rotate. */
    public void setRotationEnabled(boolean enabled) {
    }
}
