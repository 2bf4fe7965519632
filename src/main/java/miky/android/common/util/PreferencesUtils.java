package miky.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preference file. Every put commits at once and tells whether the write succeeded.
 */
public class PreferencesUtils {

	/**
	 * Name of the preference file (shared_prefs/miky_preferences.xml).
	 */
	public static final String PREFERENCE_NAME = "miky_preferences";

	private PreferencesUtils() {
	}

	private static SharedPreferences prefs(Context context) {
		// MODE_PRIVATE means only this app can read the file; the platform caches the instance per
		// name.
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * A null value removes the key, so a later read gives its default.
	 */
	public static boolean putString(Context context, String key, String value) {
		// commit writes synchronously on the calling thread and returns false when the write
		// fails.
		return prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return prefs(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		// A key stored with another type makes the getter throw ClassCastException.
		return prefs(context).getInt(key, defaultValue);
	}

	public static boolean putLong(Context context, String key, long value) {
		// Stored as a long; read it back with getLong, not getInt.
		return prefs(context).edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key, long defaultValue) {
		return prefs(context).getLong(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return prefs(context).getBoolean(key, defaultValue);
	}
}
