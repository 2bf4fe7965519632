/*
 * Hosts the phone change screen with the same activity_modifyemail layout and PswFindControl as
 * the email screen, and passes the control the root view, recycling and configuration changes.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.PswFindControl;

public class ModPhoneActivity extends BaseActivity {

    private PswFindControl mControl;

    @Override
    protected void onUserInit(View mRootView) {
        if (null != mControl) {
            mControl.initRootView(mRootView, ModPhoneActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (null == mControl) {
            mControl = new PswFindControl();
        }
        // This is the same layout resource ModEmailActivity uses, so both screens show whatever
        // that layout and PswFindControl provide.
        return R.layout.activity_modifyemail;
    }

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // Cleared after recycling, so later callbacks skip the released control until
            // addUserLayout makes a new one.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
