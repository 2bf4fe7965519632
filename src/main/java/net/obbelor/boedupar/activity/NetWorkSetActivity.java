/*
 * Thin BaseActivity shell that hands its work to NetWorkSetControl. addUserLayout creates the
 * control if needed and returns the layout. onUserInit and onUserconfigChanged forward the root
 * view and configuration changes when the control exists. onRecycleUserView recycles the control
 * and clears the reference, so a later addUserLayout builds a fresh one.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.NetWorkSetControl;

public class NetWorkSetActivity extends BaseActivity {

    private NetWorkSetControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (null != mControl) {
            mControl.initRootView(view,this);
        }
    }

    @Override
    protected int addUserLayout() {

        if(null == mControl)
        {
            mControl = new NetWorkSetControl();
        }

        return R.layout.activity_networkset;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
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
