package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.SetPasswordControl;

/**
 * Sets the password of a newly registered account; opened by InfoNumberControl with the extra
 * "phone". The work is done by SetPasswordControl.
 */
public class SetPasswordActivity extends BaseActivity {

    private SetPasswordControl mControl;

    @Override
    protected void onUserInit(View view) {
        // Skipped when onRecycleUserView has already cleared the control.
        if (mControl != null) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // The control is created here because BaseActivity calls addUserLayout before onUserInit.
        if (mControl == null) {
            mControl = new SetPasswordControl();
        }
        return R.layout.activity_setpassword;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so that a later addUserLayout builds a fresh control instead of reusing the
            // recycled one.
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
