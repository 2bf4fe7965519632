/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls.
 * DensityUtil: dp to pixels with the screen density of the context, rounded.
 */
package com.easemob.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
