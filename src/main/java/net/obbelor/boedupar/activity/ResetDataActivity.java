/*
 * Reset screen driven by a ResetDataControl that receives the root view on init, configuration
 * changes, and a recycle call when the view is torn down.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.ResetDataControl;

public class ResetDataActivity extends BaseActivity {
    private ResetDataControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null)
            mControl.initRootView(rootView, this);
    }

    @Override
    protected int addUserLayout() {
        // The control is created on demand, so a fresh one is built here if recycling has cleared
        // the previous one.
        if (mControl == null)
            mControl = new ResetDataControl();
        return R.layout.activity_resetpsw;
    }

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onRecycleUserView() {
        // Unlike a plain forward, the control is dropped after recycling; later configuration
        // changes are then ignored until a new layout request recreates it.
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null)
            mControl.configChangedRootView(newConfig);
    }
}
