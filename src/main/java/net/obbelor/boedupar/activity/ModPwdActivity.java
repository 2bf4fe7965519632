/*
 * Hosts the password change screen. A ModPwdControl is created with the activity_modpwd layout,
 * bound to the root view on init, told of configuration changes and released when the view is
 * recycled.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.ModPwdControl;

public class ModPwdActivity extends BaseActivity {

    private ModPwdControl mControl;

    @Override
    protected void onUserInit(View mRootView) {
        if (null != mControl) {
            mControl.initRootView(mRootView, ModPwdActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (null == mControl) {
            // Created only once; later layout calls keep the existing control.
            mControl = new ModPwdControl();
        }
        return R.layout.activity_modpwd;
    }

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // After this, the null checks turn onUserInit and onUserconfigChanged into no-ops
            // until addUserLayout runs again.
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
