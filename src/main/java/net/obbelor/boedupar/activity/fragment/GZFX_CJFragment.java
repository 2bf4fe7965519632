/*
 * Delegates every BaseFragment hook to a GZFX_CJControl, which takes no input. addUserLayout
 * creates the control and names the layout. The other hooks forward the selector, build the views
 * and recycle, each guarded against a missing control.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.GZFX_CJControl;

public class GZFX_CJFragment extends BaseFragment {
    private GZFX_CJControl mControl;

    @Override
    protected void getUserArguments(Bundle args, OnFragmentSelector fragmentSelector) {
        if(mControl != null){
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View root) {
        if(mControl != null){
            mControl.initRootView(root,getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // A fresh control is made each time the layout is requested.
        mControl = new GZFX_CJControl();
        return R.layout.fragment_gzfx_cj;
    }


    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            // After recycling, the reference is cleared so the other hooks skip until a new
            // control exists.
            mControl.recycleRootView();
            mControl = null;
        }
    }
}
