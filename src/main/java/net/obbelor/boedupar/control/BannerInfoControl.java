/*
 * Displays a banner's web page. The intent extra activity_params gives the URL, and
 * activity_params1 gives an optional title that falls back to a fixed string resource. When a URL
 * is present, JavaScript, file access and built-in zoom are switched on, the page loads in place,
 * and a loading prompt stays up until progress reaches 100.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class BannerInfoControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;

    private WebView mContent;

    public BannerInfoControl() {
    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        // mContent is only assigned in onUserInit, so recycle depends on init having run first.
        mContent.destroy();
    }

    @Override
    protected void onUserInit(View view) {
        initTitle();
        mContent = (WebView)mRootView.findViewById(R.id.bannerinfo_page);

        Intent intent = mBaseActivity.getIntent();
        String uri = intent.getStringExtra("activity_params");
        // Without a URL, no settings are changed, nothing loads and no loading prompt appears.
        if (!TextUtils.isEmpty(uri)) {

            WebSettings webSet = mContent.getSettings();
            // 使用支持JavaScript允许
            webSet.setJavaScriptEnabled(true);
            // 设置是否允许访问 file 协议的文件
            webSet.setAllowFileAccess(true);

            webSet.setBuiltInZoomControls(true);

            mContent.loadUrl(uri);

            // A plain WebViewClient keeps link navigation inside this view rather than opening an
            // external browser.
            mContent.setWebViewClient(new WebViewClient());

            mContent.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress runs from 0 to 100, and only the final value hides the prompt.
                    if (newProgress == 100) {
                        hideLoading();
                    }
                }
            });

            // Loading is asynchronous, so the prompt shown here is still up when onProgressChanged
            // later reports 100.
            showLoading(null, R.string.loadingtext_prompt);
        }
    }

    private void recycleTitle() {
        if (null != mCommonTitle) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            Intent intent = mBaseActivity.getIntent();
            String title = intent.getStringExtra("activity_params1");
            // A null or empty title falls back to the default banner title resource.
            if (!TextUtils.isEmpty(title)) {
                mCommonTitle.setTitle(title);
            } else {
                mCommonTitle.setTitle(R.string.bannerinfo_title);
            }
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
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
