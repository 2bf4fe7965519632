/*
 * Info-search list screen that delegates to a SysInfosControl, created lazily when the layout is
 * requested and passed the root view, configuration changes and recycling.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.SysInfosControl;

/**
 * 信息检索
 */
public class SysInfosActivity extends BaseActivity {

    private SysInfosControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View mContextView) {
        if (mControl != null) {
            // Skipped if the control is missing, which happens when this runs before
            // addUserLayout.
            mControl.initRootView(mContextView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new SysInfosControl();
        }
        return R.layout.activity_sysinfos;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Nulled after recycling so addUserLayout creates a new control next time.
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
