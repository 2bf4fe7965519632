/*
 * Runs the about screen by handing its lifecycle callbacks to an AboutControl. The control is
 * created in addUserLayout, given the root view in onUserInit and released in onRecycleUserView.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.AboutControl;

/**
 * 关于我们: the app's name and version, and whether a newer version is offered.
 */
public class AboutActivity extends BaseActivity {

    private AboutControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // The control is created before the layout id is returned, so onUserInit finds it;
        // onUserInit does nothing if this has not run.
        if (mControl == null) {
            mControl = new AboutControl();
        }
        return R.layout.activity_about;
    }

    @Override
    protected void onUserInit(View root) {
        if (mControl != null) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Clearing the field after release makes a later config change or recycle skip the
            // released control.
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
