/*
 * Fills the "my" tab by passing BaseFragment hooks to a MyControl. addUserLayout builds a new
 * control on every call and returns the layout id. getUserArguments and onUserInit then give it
 * the selector and the root view. updateFromParent, from MulFragmentCB, and onResume are forwarded
 * to it. Recycling releases the control and sets the field to null.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.MulFragmentCB;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.MyControl;

public class MyFragment extends BaseFragment implements MulFragmentCB{

    private MyControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector onFragmentSelector) {
        if(mControl != null){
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
        // A new control replaces any previous one on each layout pass.
        mControl=new MyControl();
        return R.layout.fragment_my;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so that a later layout pass starts with a fresh control.
            mControl = null;
        }
    }

    @Override
    public void updateFromParent() {
        if (mControl != null) {
            mControl.updateFromParent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mControl.onResume();
    }
}
