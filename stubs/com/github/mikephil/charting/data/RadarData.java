/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). The data of a radar chart; the v2
 * constructor takes the axis labels and the sets are added after.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {

    public RadarData(IRadarDataSet... sets) {
        super(sets);
    }

    /** v2: the label of each axis. */
    public RadarData(List<String> xVals) {
        mXVals = xVals;
    }
}
