/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls.
 * EMLog: writes to android.util.Log, nothing more.
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
