package com.renrevex.androidlib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Base64 {

	/**
	 * The picture as JPEG in Base64 (no line breaks); "" for no picture.
	 */
	public static String bitMapToString(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 80. NO_WRAP keeps line breaks out of the form value.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
	}
}
