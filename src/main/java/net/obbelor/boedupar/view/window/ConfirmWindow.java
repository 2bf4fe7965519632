/*
 * Shows a confirmation dialog with up to two buttons and a body. The body is either plain text or,
 * in upgrade mode, a web page loaded from a URL. Callers set labels and content with one of the
 * setStr variants, and set the mode with hasUpgrade and hasCancelable, before the view is built,
 * because initUserView, getWindowAttr and show read those fields. Either button calls the matching
 * ConfirmWindowCB method while a callback is still held, then dismisses the dialog.
 */
package net.obbelor.boedupar.view.window;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

public class ConfirmWindow extends BaseUserDialog implements View.OnClickListener {

    private final int EDITWIDTH = 250;
    private final int EDITHEIGHT = 150;
    /**
     * This is the taller height in dp, used only in upgrade mode.
     */
    private final int EDITHEIGHT1 = 300;

    private ConfirmWindowCB mCB;

    private Button mItem1;
    private Button mItem2;
    private WebView mContent;
    private TextView mContent1;

    private String mItem1Str;
    private String mItem2Str;
    private String mContentStr;

    private boolean mCancelable = true;
    private boolean mIsUpgrade = false;

    public ConfirmWindow(Context context, ConfirmWindowCB cb) {
        super(context, R.style.CircleDialog);
        mCB = cb;
    }

    /**
     * Resolves three string resource ids through the context, so each must be a valid id.
     */
    public void setStr(int item1, int item2, int content) {
        mItem1Str = getContext().getString(item1);
        mItem2Str = getContext().getString(item2);
        mContentStr = getContext().getString(content);
    }

    @Override
    public void initUserView(View view) {
        mItem1 = (Button) view.findViewById(R.id.windowconfirm_item1);
        mItem2 = (Button) view.findViewById(R.id.windowconfirm_item2);
        mContent = (WebView) view.findViewById(R.id.windowconfirm_content);
        mContent1 = (TextView) view.findViewById(R.id.windowconfirm_content1);
        // In upgrade mode, mContentStr is loaded as a URL into the WebView and the text view is
        // hidden. Otherwise it is set as text and the WebView is hidden, so the mode must be
        // chosen before this runs.
        if (mIsUpgrade) {
            mContent1.setVisibility(View.GONE);
            WebSettings webSettings = mContent.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(true);
            mContent.loadUrl(mContentStr);
            mContent.setWebViewClient(new WebViewClient());
            mContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                }
            });
        } else {
            mContent.setVisibility(View.GONE);
            mContent1.setText(mContentStr);
        }
        // A null or empty first label hides the first button. setStr1 never sets that label, so if
        // only setStr1 was used the dialog shows just the second button.
        if (TextUtils.isEmpty(mItem1Str)) {
            mItem1.setVisibility(View.GONE);
        } else {
            mItem1.setText(mItem1Str);
        }
        mItem2.setText(mItem2Str);
        mItem1.setOnClickListener(this);
        mItem2.setOnClickListener(this);
    }

    @Override
    public void recycleView() {
        mCB = null;
        if (mItem1 != null) {
            mItem1.setOnClickListener(null);
            mItem1 = null;
        }
        if (mItem2 != null) {
            mItem2.setOnClickListener(null);
            mItem2 = null;
        }
    }

    @Override
    public WindowLayout getWindowAttr() {
        WindowLayout ret = new WindowLayout();
        ret.mHeight = mIsUpgrade ? EDITHEIGHT1 : EDITHEIGHT;
        ret.mWidth = EDITWIDTH;
        return ret;
    }

    @Override
    public void show() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts the dp height to pixels for the current density. For example, 150 dp at density
        // 2.0 gives 300 px, or 600 px in upgrade mode.
        lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mIsUpgrade ? EDITHEIGHT1 : EDITHEIGHT,
                this.getContext().getResources().getDisplayMetrics());
        super.show();
    }

    /**
     * Hides the first button. This only works after initUserView has assigned mItem1; before that,
     * mItem1 is null.
     */
    public void setVisibility() {
        mItem1.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.windowconfirm_item1:
                if (mCB != null) {
                    mCB.onClickItem1();
                }
                break;
            case R.id.windowconfirm_item2:
                if (mCB != null) {
                    mCB.onClickItem2();
                }
                break;
            default:
                break;
        }
        // Every click closes the dialog after its callback runs, whichever button was pressed.
        dismiss();
    }

    @Override
    public int addUserLayout() {
        return R.layout.window_confirm;
    }

    @Override
    public boolean canCancel() {
        return mCancelable;
    }

    public void hasCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void hasUpgrade(boolean isUpgrade) {
        mIsUpgrade = isUpgrade;
    }

    public void setStr(String item1, String item2, String content) {
        mItem1Str = item1;
        mItem2Str = item2;
        mContentStr = content;
    }

    public void setStr1(String item2, String content) {
        mItem2Str = item2;
        mContentStr = content;
    }

    public interface ConfirmWindowCB {
        void onClickItem1();

        void onClickItem2();
    }
}
