/*
 * Shows a web page under a common title bar. The URL comes from the intent extra schoolurl and is
 * loaded into the WebView only when it is not empty. The back button in the title finishes the
 * activity, and recycling releases the title and destroys the WebView.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class BSYWebViewControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;

    private ProgressBar progressBar;

    private WebView webView;

    @Override
    protected void onUserRecycle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }

        // The WebView is destroyed only if onUserInit found it in the layout.
        if (webView != null){
            webView.destroy();
        }
    }

    @Override
    protected void onUserInit(View view) {
        initTitle();

        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        webView = (WebView) view.findViewById(R.id.webview);

        Intent intent = mBaseActivity.getIntent();
        String uri = intent.getStringExtra("schoolurl");
        // A missing or empty extra leaves the page blank.
        if (!TextUtils.isEmpty(uri)) {
            webView.loadUrl(uri);
        }

        webView.canGoBack();
        webView.goBack();
        webView.canGoForward();
        webView.goForward();

        // Returning false lets this WebView load the clicked link itself instead of handing it to
        // another app. The URL is printed to standard output as well.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.print("URL" + url);
                return false;
            }
        });

    }

    private void initTitle() {
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.bsy_school_course_detail);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
