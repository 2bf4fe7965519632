/*
 * Shows the fragment_home layout through HomeControl as a screen of its own. The control is
 * created when the layout is requested, bound to the root view, and then asked to
 * updateFromParent.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.HomeControl;

public class ChildrenHomeActivity extends BaseActivity {



    private HomeControl mControl;
    @Override
    protected void onUserInit(View root)
    {
        if (mControl != null) {
            mControl.initRootView(root,this);
            // This runs only after initRootView has bound the root view.
            mControl.updateFromParent();
        }
    }

    @Override
    protected int addUserLayout()
    {
        if (mControl == null) {
            mControl = new HomeControl();
        }
        return R.layout.fragment_home;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Dropping the control means the next addUserLayout builds a fresh one.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {

        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
