/*
 * Sets up a WebView for the question pages and gives their scripts a bridge named JSBridge. Every
 * constructor calls init, so the settings and the client apply however the view is created. Link
 * clicks load in this same view, and openBrowser passes http and https links to Utils.openBrowser.
 */
package com.renrevex.androidlib.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrevex.androidlib.utils.Utils;

/**
 * The WebView of the question pages: JavaScript on, links stay in the view (back goes through its
 * history), and the pages' bridge "JSBridge" opens a link in the phone's browser.
 */
public class DXHWebView extends WebView {

	public DXHWebView(Context context) {
		super(context);
		init();
	}

	public DXHWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DXHWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps the navigation inside this view
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		addJavascriptInterface(new JSBridge(), "JSBridge");
	}

	public class JSBridge {

		@JavascriptInterface
		public void openBrowser(String url) {
			if (url == null) {
				return;
			}
			String scheme = Uri.parse(url).getScheme();
			// Only http and https links are passed on; a url without a scheme gives a null scheme
			// and is ignored too.
			if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
				return;
			}
			// startActivity needs an Activity, so a view created with any other Context ignores
			// the call.
			if (getContext() instanceof Activity) {
				Utils.openBrowser((Activity) getContext(), url);
			}
		}
	}
}
