/*
 * Hosts the activity_xspjdetail screen through BaseActivity's hooks and hands all view work to one
 * XSPJDetailControl. addUserLayout creates the control, onUserInit gives it the root view and this
 * activity, configuration changes are forwarded to it, and recycling releases it.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.XSPJDetailControl;

public class XSPJDetailActivity extends BaseActivity {

    private XSPJDetailControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View mParentView) {
        if (mControl != null) {
            mControl.initRootView(mParentView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new XSPJDetailControl();
        }
        return R.layout.activity_xspjdetail;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Clearing the field makes a later addUserLayout build a fresh control, and the other
            // hooks do nothing until then.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
