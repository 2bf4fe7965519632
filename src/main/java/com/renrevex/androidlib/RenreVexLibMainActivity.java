/*
 * Entry screen that takes a typed number and hands it to RenreVexLibQueryActivity, or opens the
 * help and snapshot screens. onCreate reads an optional URL extra, runs the data check and then
 * the reflective JSBridge check, and shows a toast on failure without closing. A search, started
 * by the send key or a click, repeats those checks after a network check and then requires a
 * non-empty MAC address. Only then does it start the query screen with the trimmed input and the
 * stored URL.
 */
package com.renrevex.androidlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renrevex.androidlib.utils.Utils;

import java.lang.reflect.Method;

public class RenreVexLibMainActivity extends RenreVexLibBaseActivity {

    private EditText mEditTextMid;

    /**
     * Stays empty unless the launching intent carries a non-empty URL extra; the value is
     * forwarded unchanged to the query screen.
     */
    private String mDXHUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.daoxuehaolib_activity_main);

	showView(R.id.text_help, true);
	    
	mEditTextMid = (EditText) findViewById(R.id.daoxuehaolib_dxh_input);
	// Returning true consumes every editor action, even those that don't start a search, so the
	// keyboard's default action never runs; a search starts only on the send action or on any
	// Enter key event.
	mEditTextMid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    if (actionId == EditorInfo.IME_ACTION_SEND
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			onMidSearchClick(null);
		    }
		    return true;
		}
	    });

	checkIntentParams();
	    
	// The reflective check runs only after the data check passes, so at most one toast appears;
	// either failure still leaves the screen open.
	if(!initRenreVexLibData()) {
	    Utils.toast(this, getString(R.string.daoxuehaolib_check_dxhdata));
	}
	else {
	    if(!checkHunXiao()) {
		Utils.toast(this, getString(R.string.daoxuehaolib_forget_hunxiao));
	    }
	}
    }
	
    private void checkIntentParams() {
	Intent intent = getIntent();
	if (null != intent) {
	    String Dxhurl = intent.getStringExtra("RenreVexLib-KEY_DXH_URL_VALUE");
	    // A null or empty extra keeps mDXHUrl at its current value.
	    if (null != Dxhurl && Dxhurl.length() > 0) {
		mDXHUrl = Dxhurl;
	    }
	}
    }
	
    public void onBackPress(View view) {
	this.onBackPressed();
    }

	/**
	 * Returns true only when the nested class DXHWebView$JSBridge can be loaded by name and
	 * declares openBrowser(String); a missing class or method is caught, printed, and yields
	 * false.
	 */
	private boolean checkHunXiao() {
		
		//此方法检测混淆后 JSBridge 的 openBrowser 接口是否仍然保留
		Method method = null;
		try {
			Class<?> jsBridge = Class.forName("com.renrevex.androidlib.widget.DXHWebView$JSBridge");
			method = jsBridge.getDeclaredMethod("openBrowser", String.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null != method;
		
    }

    @Override
    protected void onPause() {
	super.onPause();
    }

    @Override
    protected void onResume() {
	super.onResume();
    }
	
    @Override
    protected void onDestroy() {
	super.onDestroy();
    }
	
    private void hideSoftInput() {
	InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
	if (imm != null) {
	    // Hiding against the decor view's window token works whichever view currently has focus.
	    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
	}
    }

    public void onMidSearchClick(View view) {
	// The text is trimmed but not checked for emptiness, so an empty box still goes through all
	// the search checks.
	search(mEditTextMid.getText().toString().trim());
    }

    public void onClickHelp(View view) {
	Intent intent = new Intent();
	intent.setClass(this, RenreVexLibHelperActivity.class);
	dxhStartActivity(intent);
    }
	
    public void onClickCamera(View view) {
	
	// Only connectivity is checked here; the data and reflective checks that search applies are
	// skipped before opening the snapshot screen.
	if(!Utils.isNetworkAvailable(this)) {
	    Utils.toast(this, R.string.daoxuehaolib_check_network);
	    return;
	}
	else {
	  
	    Intent intent = new Intent();
	    intent.setClass(this, RenreVexLibSnapshotSearchActivity.class);
	    dxhStartActivity(intent);
	}
    }
	
    private void search(String input) {
	hideSoftInput();
	// The checks run in fixed order (network, data, reflective check, MAC address), and each
	// failure shows one toast and stops.
	if(Utils.isNetworkAvailable(this)) {
	    if(!initRenreVexLibData()) {
		Utils.toast(this, R.string.daoxuehaolib_check_dxhdata);
	    }
	    else {
		if(!checkHunXiao()) {
		    Utils.toast(this, R.string.daoxuehaolib_forget_hunxiao);
		}
		else {
		  String macAddress = Utils.getMacAddress(this);
		    // An empty string from getMacAddress is treated as a missing permission and blocks the
		    // search.
		    if(macAddress.length() == 0) {
			Utils.toast(this, R.string.daoxuehaolib_forget_permission);
		    }
		    else {
			Intent intent = new Intent(this, RenreVexLibQueryActivity.class);
			intent.putExtra("RenreVexLib-KEY_DXH_INPUT_VALUE", input);
			intent.putExtra("RenreVexLib-KEY_DXH_URL_VALUE", mDXHUrl);
			dxhStartActivity(intent);
		    }
			
		}
	    }
	}
	else {
	    Utils.toast(this, R.string.daoxuehaolib_check_network);
	}
    }
	
}
