/*
 * Passes each of its BaseActivity hooks on to an XSPJControl. addUserLayout creates the control if
 * absent and returns the activity_tzgg layout; onUserInit hands the control the root view,
 * configuration changes are forwarded, and recycling releases it.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.XSPJControl;

public class XSPJActivity extends BaseActivity {

    private XSPJControl mControl;

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View rootView) {
        if(mControl != null){
            mControl.initRootView(rootView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl == null) {
            mControl = new XSPJControl();
        }
        return R.layout.activity_tzgg;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null) {
            mControl.recycleRootView();
            // Nulling the field makes later hooks skip the control until addUserLayout creates a
            // new one.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

}
