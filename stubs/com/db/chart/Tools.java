/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves: converts dp to pixels
 * with the device's display density. Written from the app's calls.
 */
package com.db.chart;

import android.content.res.Resources;

public class Tools {

    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
