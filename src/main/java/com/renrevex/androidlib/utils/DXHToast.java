/*
 * Shows text briefly as a short toast on the given context.
 */
package com.renrevex.androidlib.utils;

import android.content.Context;
import android.widget.Toast;

public class DXHToast {

	public static void t(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
