/*
 * Shows the picture at the intent extra's path full screen, decoded small enough for the display,
 * and closes when it is tapped.
 */
package com.renrevex.androidlib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The photographed question full size (extra "daoxuehaolib_pic_path"); a tap closes it.
 */
public class RenreVexLibPreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daoxuehaolib_activity_preview);

		ImageView picture = (ImageView) findViewById(R.id.daoxuehaolib_img_full);
		picture.setImageBitmap(decodeForScreen(getIntent().getStringExtra("daoxuehaolib_pic_path")));
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private Bitmap decodeForScreen(String path) {
		int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the size, so no pixels are held before the sample is known.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample until both sides fit the longer screen side; e.g. 4000x3000 on 1920
		// gives 2000 > 1920, then 1000 and 750, so 4.
		while (opts.outWidth / sample > maxSide || opts.outHeight / sample > maxSide) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
}
