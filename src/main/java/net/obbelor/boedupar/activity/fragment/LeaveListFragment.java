/*
 * Shows the user's leave list by forwarding BaseFragment hooks to a LeaveListCotrol. addUserLayout
 * creates the control once and keeps it, even across recycle. getUserArguments hands it the
 * fragment selector and onUserInit passes it the view. reloadData lets outside code ask it to
 * fetch again.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.LeaveListCotrol;

/**
 * 我的请假列表
 */
public class LeaveListFragment extends BaseFragment {

    private LeaveListCotrol mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector onFragmentSelector) {

        // The selector reaches the control only if addUserLayout has already created it.
        if(mControl != null){
            mControl.setRootFragmentSelector(onFragmentSelector);
        }

    }

    @Override
    protected void onUserInit(View view) {
        if(mControl != null){
            mControl.initRootView(view,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl == null){
            mControl = new LeaveListCotrol();
        }
        return R.layout.activity_levce_list;
    }

    @Override
    protected void onRecycleUserView() {
        // The control is recycled but kept, so the next layout pass reuses the same instance.
        if(mControl != null){
            mControl.recycleRootView();
        }
    }

    /**
     * Asks the control to request the leave list again; does nothing before the control exists.
     */
    public void reloadData(){
        if(mControl != null){
            mControl.requestMyLeaveList();
        }
    }
}
