/*
 * Shows the feedback screen and hands its work to a FeedBackControl, which addUserLayout creates
 * on its first call. onUserInit passes the inflated view to the control, and onRecycleUserView
 * releases it; both do nothing when no control exists.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.FeedBackControl;

public class FeedBackActivity extends BaseActivity {

    private FeedBackControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (mControl != null)
            mControl.initRootView(view, FeedBackActivity.this);
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null)
            mControl = new FeedBackControl();
        return R.layout.activity_feedback;
    }

    @Override
    protected void onUserconfigChanged(Configuration paramConfiguration) {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null)
            mControl.recycleRootView();
    }

    @Override
    protected void setUserUITheme() {

    }
}
