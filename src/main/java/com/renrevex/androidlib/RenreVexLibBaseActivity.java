/*
 * Reads an app key and token from the app's manifest meta-data, lets the launching intent replace
 * the API base URL, then initializes the ApiService singleton with this activity. Subclasses reach
 * these values through the protected fields and getters.
 */
package com.renrevex.androidlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrevex.androidlib.data.IDXHConfig;
import com.renrevex.androidlib.data.api.ApiService;
import com.renrevex.androidlib.utils.Utils;

public class RenreVexLibBaseActivity extends Activity implements IDXHConfig{

	protected String mRenreVexLibAppKey = "";
	protected String mRenreVexLibChannel = "";
	protected String mRenreVexLibToken = "";
	
	/**
	 * Default API base; the search subclass appends endpoint paths such as
	 * "questinfo/openImgQuestionForWeb" to it.
	 */
	protected String mDXHUrlApi = "http://developer.studyguide.example/api/v1/";
	
	@Override
   protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   // Meta-data and URL are settled before ApiService.initInstance runs; the boolean from
	   // initRenreVexLibData is ignored here.
	   initRenreVexLibData();
	   checkIntentParams();
	   ApiService.initInstance(this);
	}
	
	protected void showView(int resId, boolean bShow) {
    	findViewById(resId).setVisibility(bShow ? View.VISIBLE : View.GONE);
    }
	
	private void checkIntentParams() {
		Intent intent = getIntent();
		if (null != intent) {
			String strDxhUrl = intent.getStringExtra("RenreVexLib-KEY_DXH_URL_VALUE");
			// A null or empty extra keeps the default URL.
			if(strDxhUrl != null && strDxhUrl.length() > 0) {
				mDXHUrlApi = strDxhUrl;
				
			}
		}
	}
	
	public String getAppKey() {
		return mRenreVexLibAppKey;
	}

	public String getToken() {
		return mRenreVexLibToken;
	}

	protected boolean initRenreVexLibData() {
	   mRenreVexLibAppKey  = Utils.getMetaValue(this, "DAOXUEHAOLIB_APPKEY");
	   mRenreVexLibToken   = Utils.getMetaValue(this, "DAOXUEHAOLIB_TOKEN");
	   
	   // True only when both values are non-null and non-empty.
	   return mRenreVexLibAppKey != null && mRenreVexLibToken != null
	      			&& mRenreVexLibAppKey.length() > 0 && mRenreVexLibToken.length() > 0;
	}
	
	protected void dxhStartActivity(Intent intent) {
		startActivity(intent);
	}

}
