/*
 * Photo details screen that hands all its work to one PhotoDetailsControl; BaseActivity's layout,
 * init, recycle and configuration-change hooks each forward to that control.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.PhotoDetailsControl;

public class PhotoDetailsActivity extends BaseActivity {

    private PhotoDetailsControl mControl;

    @Override
    protected void onUserInit(final View rootView) {
        if (mControl != null)
            mControl.initRootView(rootView, this);
    }

    @Override
    protected int addUserLayout() {
        // The control is created here, only once, before the layout id is returned; the other
        // hooks check for null, so they do nothing if this has not run yet.
        if (mControl == null)
            mControl = new PhotoDetailsControl();

        return R.layout.activity_photodetails;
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
