/*
 * Hosts the main leave screen on the activity_repair layout. A LeaveControl is created with the
 * layout and bound to the root view on init, with this activity registered as its fragment
 * selector. The control then receives recycling, configuration changes and successful activity
 * results, while fragment selections are only logged here.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.LeaveControl;

public class LeaveMainActivity extends BaseActivity implements OnFragmentSelector {

    private LeaveControl mControl;

    @Override
    protected void onUserInit(View mRootView) {
        if (null != mControl) {
            mControl.initRootView(mRootView, this);
            // Registers this activity as the control's OnFragmentSelector, so onFragment below
            // receives the selected index.
            mControl.setRootFragmentSelector(this);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected int addUserLayout() {
        if (null == mControl) {
            mControl = new LeaveControl();
        }
        return R.layout.activity_repair;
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

    @Override
    public void onFragment(int fragmentIndex) {
        Log.i(TAG, "fragmentIndex = " + fragmentIndex);
    }

    /**
     * Has the same value as Activity.RESULT_OK (-1). Results with any other code, such as a cancel
     * (0), never reach the control.
     */
    private static final int RESULT_OK = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // mControl is read without a null check, so this relies on addUserLayout having
            // created it.
            mControl.onActivityResult(requestCode, resultCode, data);
        }
    }
}
