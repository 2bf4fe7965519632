/*
 * Hosts the student's course-selection screen on BaseActivity, which calls addUserLayout before
 * onUserInit, so the ZBPKMainControl exists by the time it gets the root view. Every callback
 * forwards to that one control, and onDestroy releases it through onRecycleUserView.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.ZBPKMainControl;

/**
 * 走班选课: the student's course-selection activity (ZBPKMainControl).
 */
public class ZBPKMainActivity extends BaseActivity {

    /**
     * Created in addUserLayout. The other callbacks do nothing while it is null.
     */
    private ZBPKMainControl mControl;

    /**
     * No theme is set, so the screen keeps the activity's default.
     */
    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            // One control per activity instance; a repeated call keeps the existing one.
            mControl = new ZBPKMainControl();
        }
        return R.layout.activity_zbpk_main;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
