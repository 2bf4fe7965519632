/*
 * Shows the leave request tab by handing each BaseFragment hook to one LeaveContentControl:
 * addUserLayout creates the control and names the layout, and the other hooks pass it the fragment
 * selector, the inflated view with its activity, recycling and activity results. Every hook except
 * addUserLayout does nothing while mControl is null, so they take effect only after addUserLayout
 * has run.
 */
package net.obbelor.boedupar.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.LeaveContentControl;

/**
 * 请假 (new leave request) tab of LeaveMainActivity. LeaveContentControl does the work; results of
 * the album and camera, which LeaveControl hands on, go to its showPicture.
 */
public class LeaveContentFragment extends BaseFragment {

    /**
     * Created once in addUserLayout and kept for the life of this fragment object, so a rebuilt
     * view reuses the same control.
     */
    private LeaveContentControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector onFragmentSelector) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(onFragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new LeaveContentControl();
        }
        return R.layout.fragment_leave_content;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; then every request code and result, cancelled ones included, is passed
        // on without filtering.
        super.onActivityResult(requestCode, resultCode, data);
        if (mControl != null) {
            mControl.showPicture(requestCode, resultCode, data);
        }
    }
}
