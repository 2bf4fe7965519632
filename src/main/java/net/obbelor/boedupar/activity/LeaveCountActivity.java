/*
 * Hosts the count screen. The activity supplies the activity_count layout and passes each
 * lifecycle step (init, recycle, configuration change) to one LeaveCountControl, which holds the
 * screen's logic.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.LeaveCountControl;

public class LeaveCountActivity extends BaseActivity {

    private LeaveCountControl mControl;

    @Override
    protected void onUserInit(View mRootView) {
        // The control is created in addUserLayout. If that has not run yet, init does nothing, and
        // the keyboard setting is skipped along with it.
        if (null != mControl) {
            mControl.initRootView(mRootView, this);
            // Opens the screen with the soft keyboard hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected int addUserLayout() {
        // An existing control is reused, so a second call does not replace one already bound to
        // the root view.
        if (null == mControl) {
            mControl = new LeaveCountControl();
        }
        return R.layout.activity_count;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
