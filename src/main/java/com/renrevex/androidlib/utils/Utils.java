package com.renrevex.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.Toast;

/**
 * The library's small helpers: toasts, network and device checks, manifest meta-data, browser.
 */
public class Utils {

	/**
	 * Shows at once on the calling thread, which must have a looper; ToastUtils posts to the main
	 * thread instead.
	 */
	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, int resId) {
		toast(context, context.getString(resId));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		// No active network gives null info, and a network still connecting is not yet connected,
		// so both read as offline.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The device id sent with each request: the Wi-Fi MAC address, "" when it can't be read (the
	 * app lacks ACCESS_WIFI_STATE, or there is no Wi-Fi).
	 */
	public static String getMacAddress(Context context) {
		try {
			// Taken from the application context so the manager never holds on to the calling
			// activity.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * A meta-data value of the app's manifest, or null when it is not declared.
	 */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Checked before String.valueOf, which would turn a missing key into the text "null".
			if (info.metaData == null || info.metaData.get(key) == null) {
				return null;
			}
			// Non-text values come back as their text, e.g. an integer 3 gives "3".
			return String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Below Android 4.0.
	 */
	public static boolean isUnder4() {
		// ICE_CREAM_SANDWICH is API level 14, so this is true on 13 and below.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static void openBrowser(Activity activity, String url) {
		// startActivity throws ActivityNotFoundException when no installed app handles the URL.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}
