/*
 * Repair screen whose behaviour lives entirely in RepairControl; each BaseActivity hook forwards
 * to that control, which is created when the layout is requested.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.RepairControl;

/**
 * 维修
 */
public class RepairActivity extends BaseActivity {

    private RepairControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null)
            mControl.initRootView(rootView, this);
    }

    @Override
    protected int addUserLayout() {
        // The control is created only if absent, so repeated layout requests reuse it. The null
        // checks in the other hooks make them no-ops before this runs.
        if (mControl == null)
            mControl = new RepairControl();

        return R.layout.activity_repair;
    }

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null)
            mControl.recycleRootView();
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null)
            mControl.configChangedRootView(newConfig);
    }



}
