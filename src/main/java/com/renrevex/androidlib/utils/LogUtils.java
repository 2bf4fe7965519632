/*
 * Writes debug messages under one fixed tag; null logs as null.
 */
package com.renrevex.androidlib.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "DXH";

	public static void d(String message) {
		Log.d(TAG, String.valueOf(message));
	}
}
