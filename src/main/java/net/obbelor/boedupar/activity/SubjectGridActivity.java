/*
 * Subject score grid screen that delegates to a SubjectGridControl: addUserLayout creates it and
 * returns the grid layout, onUserInit passes it the root view, and configuration changes and
 * recycling are forwarded.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.SubjectGridControl;

/**
 * 学科成绩Grid
 * @Package net.obbelor.boedupar.activity
 */
public class SubjectGridActivity extends BaseActivity {

    private SubjectGridControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View mContextView) {
        // Does nothing unless addUserLayout has already created the control.
        if (mControl != null) {
            mControl.initRootView(mContextView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new SubjectGridControl();
        }
        return R.layout.activity_subject_grid;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The field keeps its value after recycling, so a later addUserLayout reuses this same
            // recycled control instead of creating one.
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
