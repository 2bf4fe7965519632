package net.obbelor.boedupar.utils;

import android.content.Context;

/**
 * Screen size in pixels, used to size photo tiles and popups.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // Values follow the current orientation, so width and height swap on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
