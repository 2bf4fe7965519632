/*
 * Shows the privacy policy in a WebView loaded from a remote page, under a common title bar. The
 * left title button closes the screen, and the right one opens a dialog whose text is the user
 * agreement held in AppConsts.yhxy.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 1、隐私政策
 */
public class PrivacyPolicyActivity extends Activity {

    private TitleAndLoading titleAnLoading;
    private CommonTitleHolder mCommonTitle;
    private WebView ysWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initTitle();

        ysWebview = findViewById(R.id.ys_webview);
        WebSettings settings = ysWebview.getSettings();
        // The cache is bypassed, so each opening fetches the page again. Zoom controls and a
        // narrow-column layout are set for reading, and JavaScript is enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultFontSize(15);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setJavaScriptEnabled(true);
        ysWebview.loadUrl("http://203.0.113.10:9015/user_agreement.html");
    }
    /**
     * 标题配置
     */
    public void initTitle() {
        // The holder is built and labelled only once, but the click callback below is set on every
        // call and replaces the previous one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("隐私政策");
            mCommonTitle.setRight("用户协议");
        }
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickRight(View v) {
                showTipsDialog();
            }

            @Override
            public void clickLeft(View v) {
                finish();
            }
        });
    }

    private void showTipsDialog() {
        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own layout when first shown and would overwrite a layout set earlier.
        final AlertDialog alertDialog = new AlertDialog.Builder(PrivacyPolicyActivity.this).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_yhxy);
        // Clearing the decor padding lets the custom layout fill the dialog window.
        window.getDecorView().setPadding(0,0,0,0);

        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView tip_back = window.findViewById(R.id.tip_back);
        TextView tip_content = window.findViewById(R.id.tip_content);
        tip_content.setText(AppConsts.yhxy);
        // The back label only dismisses the dialog; the policy screen stays open.
        tip_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }
}
