/*
 * Hosts the parent tab by forwarding BaseFragment hooks to a ParentControl. addUserLayout builds a
 * new control on every call, getUserArguments passes it the selector, and onUserInit passes it the
 * root view. updateFromParent relays refreshes from the parent through MulFragmentCB. Recycling
 * releases the control and sets the field to null.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.MulFragmentCB;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.ParentControl;

public class ParentFragment extends BaseFragment implements MulFragmentCB {

    private ParentControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector onFragmentSelector) {
        if(mControl != null){
            mControl.setRootFragmentSelector(onFragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View view) {
        if(mControl!=null){
            mControl.initRootView(view,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Each layout pass replaces any earlier control with a new one.
        mControl = new ParentControl();
        return R.layout.fragment_parent;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
            // Cleared so that updateFromParent does nothing until the next layout pass.
            mControl = null;
        }
    }

    @Override
    public void updateFromParent() {
        if(mControl != null){
            mControl.updateFromParent();
        }
    }
}
