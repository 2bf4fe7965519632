/*
 * Loads a signed question page for a number into a DXHWebView. onCreate builds the views and a
 * download dialog, then searches at once if the launching intent carries the input extra; later
 * searches come from the bottom box. Each search builds a query string, signs it with DXHEnc using
 * the token, and loads the API address plus that string. Lifecycle callbacks pause, resume and
 * destroy the web view, and the back key steps back through its history before leaving the screen.
 */
package com.renrevex.androidlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renrevex.androidlib.utils.Utils;
import com.renrevex.androidlib.widget.DXHDlg;
import com.renrevex.androidlib.widget.DXHWebView;
import com.renrevex.enc.DXHEnc;

import java.lang.reflect.Method;
import java.net.URLEncoder;

public class RenreVexLibQueryActivity extends RenreVexLibBaseActivity {

    private ImageButton mBtnBack;
    private EditText mEditTextBottom;

    private DXHWebView  mDxhWebView;
    private DXHDlg		mDxhDlg;
    
    /**
     * Kept so the anonymous click listener can pass the activity as a context, since this inside
     * that listener refers to the listener.
     */
    private Activity    mThis = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.daoxuehaolib_activity_query);

	initViews();

	checkIntentParams();
    }

    private void initViews() {
	mDxhWebView  = (DXHWebView)findViewById(R.id.daoxuehaolib_dxhwebview);
	mEditTextBottom = (EditText) findViewById(R.id.daoxuehaolib_dxh_input_bottom);

	mBtnBack = (ImageButton) findViewById(R.id.btn_back);
	mBtnBack.setBackgroundResource(R.drawable.daoxuehaolib_btn_close_top);

	mEditTextBottom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    if (actionId == EditorInfo.IME_ACTION_SEND
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			onBottomSearchClick(null);
		    }
		    return true;
		}
	    });
	    
	// The dialog is built once here; its confirm button dismisses it first and then opens a fixed
	// download page in the browser.
	mDxhDlg = new DXHDlg(this);
	mDxhDlg.setContent(getString(R.string.daoxuehaolib_download_dxh));
	mDxhDlg.setOnSureClick(new View.OnClickListener() {
		
	    @Override
	    public void onClick(View v) {
		mDxhDlg.dismiss();
		Utils.openBrowser(mThis, "http://a.app.qq.com/o/simple.jsp?pkgname=com.lft.turn");
	    }
	});
    }

    private void checkIntentParams() {
	Intent intent = getIntent();
	if (null != intent) {
	    String dxhValue = intent.getStringExtra("RenreVexLib-KEY_DXH_INPUT_VALUE");
	    // Any non-null value, even an empty string, triggers a search, whereas the bottom box
	    // skips empty input.
	    if (null != dxhValue) {
		search(dxhValue);
	    }
	}

    }
	
    @Override
    protected void onPause() {
	super.onPause();
	
	try {
          // Finds the public no-argument onPause by reflection and calls it; any lookup or call
          // failure is swallowed so pausing the activity carries on.
          Method method = mDxhWebView.getClass().getMethod("onPause");
          method.invoke(mDxhWebView, (Object[]) null);
	} catch (Exception e) {
	}
    }

    @Override
    protected void onResume() {
	super.onResume();

	try {
          // Mirrors onPause: the web view's onResume is called reflectively and failures are
          // ignored.
          Method method = mDxhWebView.getClass().getMethod("onResume");
          method.invoke(mDxhWebView, (Object[])null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The web view is destroyed after super.onDestroy and is not used afterwards.
	mDxhWebView.destroy();
    }
	
    private void hideSoftInput() {
	InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	if (imm != null) {
	    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
	}
    }

    private void search(String input) {
	hideSoftInput();
	    
		// Any exception from building or signing the URL is printed, and the page is left as it
		// was.
		try {
			mDxhWebView.loadUrl(getUrl(input));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    }
	
    private String getUrl(String input) throws Exception {
	   // Only the input is URL-encoded; the app key, token and device id are appended as they are.
	   // For input "12 34" the string starts "dxh=12+34&appkey=", because URLEncoder turns a space
	   // into a plus.
	   String strParams = "dxh=" + URLEncoder.encode(input, "UTF-8") 
			+ "&appkey=" + mRenreVexLibAppKey
			+ "&token=" + mRenreVexLibToken;
		strParams += "&deviceId=" + Utils.getMacAddress(this)
				+ "&version=" + "V1.0"
				+ "&timeStamp=" + System.currentTimeMillis()
				+ "&plat=" + "android";
		
		// The signature covers strParams exactly as built and is appended last, so any parameter
		// added after this line falls outside the signature.
		final String sign = DXHEnc.encodeSDK(this, strParams, mRenreVexLibToken);
		return mDXHUrlApi + "questinfo/openQuestionForWeb?" + strParams + "&sign="
				+ sign;
	}
	
    public void onBottomSearchClick(View view) {
	String dxhNum = mEditTextBottom.getText().toString().trim();
	// Blank or whitespace-only input is ignored without any message.
	if (dxhNum.length() == 0)
	    return;

	search(dxhNum);
    }

    public void onBackPress(View view) {

	this.onBackPressed();
	
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the web view has history, back goes to the previous page and the event is consumed;
		// otherwise the default handling runs, which normally finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mDxhWebView != null && mDxhWebView.canGoBack()) {
			mDxhWebView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);

    }

}
