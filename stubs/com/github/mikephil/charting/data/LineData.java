/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). The data of a line chart; the v2
 * constructor takes the x labels and the sets are added after.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData() {
    }

    public LineData(ILineDataSet... sets) {
        super(sets);
    }

    /** v2: the label of each x index. */
    public LineData(List<String> xVals) {
        mXVals = xVals;
    }
}
