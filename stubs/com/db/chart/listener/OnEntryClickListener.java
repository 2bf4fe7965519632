/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves: called with the set,
 * the entry and the entry's area when a point of a chart is tapped. Written from the app's calls.
 */
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {

    void onClick(int setIndex, int entryIndex, Rect rect);
}
