/*
 * Hosts a ScheduleControl inside a BaseFragment, forwarding arguments, the selector listener, the
 * root view and recycling to it. addUserLayout creates the control, and each other hook checks it
 * for null, so a hook run before creation or after recycling does nothing.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.ScheduleControl;

public class ScheduleFragment extends BaseFragment {

    private ScheduleControl mControl;

    @Override
    protected void getUserArguments(Bundle data, OnFragmentSelector listener) {
        if (mControl != null) {
            // The arguments are handed over before the selector listener.
            mControl.setUserArguments(data);
            mControl.setRootFragmentSelector(listener);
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
        mControl = new ScheduleControl();
        return R.layout.fragment_schedule;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

}
