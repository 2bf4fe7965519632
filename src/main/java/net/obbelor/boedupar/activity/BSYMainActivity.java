/*
 * Main screen whose work is done by a BSYMainControl. It also serves as that control's fragment
 * selector. addUserLayout creates the control and returns the layout id, onUserInit binds the view
 * and registers this activity as the selector, and onFragment receives a fragment index.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.BSYMainControl;

public class BSYMainActivity extends BaseActivity implements OnFragmentSelector {
    private BSYMainControl mControl;

    @Override
    protected void onUserInit(View currentView) {
        if (mControl != null) {
            // The view is bound before this activity is registered as the selector, and both steps
            // are skipped if the control has not been created.
            mControl.initRootView(currentView, this);
            mControl.setRootFragmentSelector(this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Created once, so registration and recycling always act on the same control.
        if (mControl == null) {
            mControl = new BSYMainControl();
        }
        return R.layout.activity_bsy_main;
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

    @Override
    protected void setUserUITheme() {

    }

    @Override
    public void onFragment(int fragmentIndex) {
        // Only logs the index under the inherited TAG; no fragment switch is made here.
        Log.i(TAG, "fragmentIndex = " + fragmentIndex);
    }
}
