/*
 * Hosts the email change screen on the activity_modifyemail layout, with a PswFindControl handling
 * its view setup, recycling and configuration changes.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.PswFindControl;

public class ModEmailActivity extends BaseActivity {

    private PswFindControl mControl;

    @Override
    protected void onUserInit(View mRootView) {
        if (null != mControl) {
            mControl.initRootView(mRootView, ModEmailActivity.this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (null == mControl) {
            // The control is created only if absent, so repeated layout calls keep one instance.
            mControl = new PswFindControl();
        }
        return R.layout.activity_modifyemail;
    }

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
            // Dropping the reference after recycling makes a later onUserInit or configuration
            // change do nothing until addUserLayout creates a new control.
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
