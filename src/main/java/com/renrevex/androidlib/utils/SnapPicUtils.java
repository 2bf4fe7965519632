package com.renrevex.androidlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Pictures of the photo search: the copy sent (at most 1024 px on its longer side), the copy
 * shown (the screen's width) and the animation that turns the shown copy into place.
 */
public class SnapPicUtils {

	private static final int UPLOAD_SIDE = 1024;

	public static Bitmap compressUploadPic(String path) {
		return decode(path, UPLOAD_SIDE);
	}

	public static Bitmap resizeShowQuestPic(Context context, String path) {
		Point window = DXHWindow.getWindowInfo(context);
		// The shorter screen side, at least 1. With 0 the halving loop below would hold for every
		// sample size.
		return decode(path, Math.max(1, Math.min(window.x, window.y)));
	}

	/**
	 * Turns the view by degrees and moves it by toX/toY over duration milliseconds.
	 */
	public static void snapQuestAnamition(ImageView view, int duration, int degrees, float toX, float toY,
			Animator.AnimatorListener listener) {
		AnimatorSet set = new AnimatorSet();
		// Every value starts from 0, so each run begins from the view's untransformed place.
		set.playTogether(ObjectAnimator.ofFloat(view, "rotation", 0, degrees),
				ObjectAnimator.ofFloat(view, "translationX", 0, toX),
				ObjectAnimator.ofFloat(view, "translationY", 0, toY));
		set.setDuration(duration);
		if (listener != null) {
			set.addListener(listener);
		}
		set.start();
	}

	/**
	 * The picture scaled down (by powers of two, then exactly) so that its longer side is at most
	 * maxSide; null when the file is no picture.
	 */
	private static Bitmap decode(String path, int maxSide) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int longer = Math.max(bounds.outWidth, bounds.outHeight);
		// No size read means the file is no picture.
		if (longer <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Keeps the largest power of two that leaves the longer side at least maxSide, so the
		// exact scale after only shrinks. For 4000 and 1024: 2000 passes and 1000 does not, so the
		// sample is 2.
		while (longer / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Pictures already small enough are returned as decoded; nothing is enlarged.
		if (side <= maxSide) {
			return bitmap;
		}
		float scale = (float) maxSide / side;
		// 2000x1500 with maxSide 1024 gives a scale of 0.512 and 1024x768. Each side is at least 1
		// pixel.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
