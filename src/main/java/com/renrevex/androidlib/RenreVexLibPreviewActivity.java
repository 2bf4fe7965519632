package com.renrevex.androidlib;

import android.app.Activity;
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
		picture.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("daoxuehaolib_pic_path")));
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
