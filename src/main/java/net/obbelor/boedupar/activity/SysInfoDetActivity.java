/*
 * Info-search detail screen that builds a SysInfoDetControl in addUserLayout, hands it the root
 * view in onUserInit and recycles it on teardown.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.SysInfoDetControl;

/**
 * 信息检索详情
 */
public class SysInfoDetActivity extends BaseActivity {

    private SysInfoDetControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View mContextView) {
        if (mControl != null) {
            mControl.initRootView(mContextView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new SysInfoDetControl();
        }
        return R.layout.activity_sysinfodet;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The field is not cleared, so a later addUserLayout reuses this control.
            mControl.recycleRootView();
        }
    }

    /**
     * Configuration changes are not passed to the control.
     */
    @Override
    protected void onUserconfigChanged(Configuration newConfig) {

    }
}
