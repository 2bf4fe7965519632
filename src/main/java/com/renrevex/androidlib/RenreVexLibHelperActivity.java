/*
 * Shows a fixed help page. onCreate sets the layout and title, then loads a constant address into
 * the layout's DXHWebView, and onBackPress lets a view click act like the back key.
 */
package com.renrevex.androidlib;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrevex.androidlib.widget.DXHWebView;

public class RenreVexLibHelperActivity extends RenreVexLibBaseActivity{

	private static final String URL_HELPER = "http://help.studyguide.example:9095/guide/versions/v1.8/dest/ios/page/quest/intro.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.daoxuehaolib_activity_helper);

        ((TextView) findViewById(R.id.text_title)).setText(getString(R.string.daoxuehaolib_helper));      

        DXHWebView dxhWebView = (DXHWebView)findViewById(R.id.daoxuehaolib_dxhwebview_helper);
	    dxhWebView.loadUrl(URL_HELPER);
	}
	
	/**
	 * The View argument is ignored, so any view click wired here behaves exactly like the hardware
	 * back key.
	 */
	public void onBackPress(View view){
		onBackPressed();
	}
	
}
