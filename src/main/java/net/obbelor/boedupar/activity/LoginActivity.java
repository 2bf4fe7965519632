/*
 * Hosts the login screen. A Login1Control is created with the activity_login layout, bound to the
 * root view on init, told of configuration changes and released on recycle.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.Login1Control;

public class LoginActivity extends BaseActivity {
    private Login1Control mControl;

    @Override
    protected void onUserInit(View mRootView) {
        if (null != mControl) {
            mControl.initRootView(mRootView, LoginActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (null == mControl) {
            // The control is created only when absent, so repeated layout calls keep a single
            // instance.
            mControl = new Login1Control();
        }
        return R.layout.activity_login;
    }

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // The reference is dropped after recycling, so later init or configuration callbacks
            // skip it until addUserLayout makes a new control.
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
