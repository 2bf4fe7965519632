/*
 * Runs the payment result screen by handing each BaseActivity hook to one PayResultControl.
 * addUserLayout creates the control and returns its layout, and the later hooks pass it the
 * content view, configuration changes, new intents and teardown. Each forwarding hook checks for
 * null, so a hook that runs before addUserLayout does nothing.
 */
package net.obbelor.boedupar.wxapi;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.PayResultControl;

/**
 * The WeChat pay result screen (the WeChat SDK's wxapi.WXPayEntryActivity): PayResultControl reads
 * the pay response from the intent and shows the result. VipPayControl also opens it after an
 * Alipay payment.
 */
public class WXPayEntryActivity extends BaseActivity {

    private PayResultControl mControl;

    @Override
    protected int addUserLayout() {
        // Created only on the first call, so a repeated layout request keeps the same control and
        // whatever state it holds.
        if (mControl == null) {
            mControl = new PayResultControl();
        }
        return R.layout.activity_pay_result;
    }

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View contentView) {
        if (mControl != null) {
            mControl.initRootView(contentView, this);
        }
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new pay response can arrive while this screen already exists, so the control is handed
        // the new intent instead of a new screen being built.
        super.onNewIntent(intent);
        if (mControl != null) {
            mControl.onNewIntent(intent);
        }
    }

    @Override
    public void scrollToFinishActivity() {
        finish();
    }
}
