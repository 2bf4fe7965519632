/*
 * Hosts the payment-result screen by forwarding each BaseActivity hook to a PayResultControl:
 * layout inflation, root-view setup, recycling, configuration changes and new intents.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.PayResultControl;

public class ZFBPayEntryActivity extends BaseActivity {

    private PayResultControl mControl;

    @Override
    protected int addUserLayout() {
        // The control is created when the layout is requested, so it exists before onUserInit
        // hands it the content view.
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
        super.onNewIntent(intent);
        mControl.onNewIntent(intent);
    }

    /**
     * Closes the screen directly with finish.
     */
    @Override
    public void scrollToFinishActivity() {
        finish();
    }
}
