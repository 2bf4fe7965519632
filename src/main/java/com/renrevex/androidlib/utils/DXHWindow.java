package com.renrevex.androidlib.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class DXHWindow {

	/**
	 * The display size in pixels (x width, y height).
	 */
	public static Point getWindowInfo(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point point = new Point();
		// Read on each call, so x and y follow the current orientation.
		manager.getDefaultDisplay().getSize(point);
		return point;
	}
}
