package miky.android.common.util;

import android.util.Log;

/**
 * Log helpers; a null message is logged as "null" (android.util.Log rejects a null message).
 */
public class LogUtil {

	private LogUtil() {
	}

	/**
	 * The same String.valueOf guard applies at debug, info and error level.
	 */
	public static void log_D(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void log_I(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void log_E(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
