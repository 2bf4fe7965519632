/*
 * Hosts the leave detail screen and hands its view setup, recycling and configuration changes to a
 * LeaveDetailCotrol. On Back it reopens LeaveMainActivity with a marker extra rather than only
 * returning.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.LeaveDetailCotrol;

public class LeaveDetailActivity extends BaseActivity {

    private LeaveDetailCotrol mControl;

    @Override
    protected void onUserInit(View mRootView) {
        if (null != mControl) {
            mControl.initRootView(mRootView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Unlike the sibling activities, this always makes a new control and replaces any earlier
        // one.
        mControl = new LeaveDetailCotrol();
        return R.layout.activity_leave_detail;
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
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already begun closing this screen. The main list is then
        // launched fresh with a CHANGE extra, and finish makes sure the detail screen goes away.
        Intent intent = new Intent(this, LeaveMainActivity.class);
        intent.putExtra("CHANGE","change");
        startActivity(intent);
        finish();
    }
}
