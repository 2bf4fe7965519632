/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). One radar series: a polygon, outlined
 * and optionally filled. The constructor takes the v3 list of RadarEntry and the v2 list of
 * Entry alike.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RadarDataSet extends DataSet<Entry> implements IRadarDataSet {

    private boolean mDrawFilled;
    private int mFillColor = 0xFF8CEAFF;
    private float mLineWidth = 2.5f;

    public RadarDataSet(List<? extends Entry> yVals, String label) {
        super(yVals == null ? null : new ArrayList<Entry>(yVals), label);
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // Stored raw; MPAndroidChart clamps it to 0.2–10 and converts it to pixels.
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
