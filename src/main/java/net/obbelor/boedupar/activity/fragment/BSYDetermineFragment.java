/*
 * Hosts a BSYDetermineControl inside BaseFragment: addUserLayout creates the control once and
 * names the layout, and the other three hooks pass the fragment selector, root view and recycle
 * call to it when it exists.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.BSYDetermineControl;

public class BSYDetermineFragment extends BaseFragment {

    private BSYDetermineControl mControl;

    @Override
    protected void getUserArguments(Bundle mBundle, OnFragmentSelector fragmentSelector) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }
    @Override
    protected void onUserInit(View mRootView) {
        if (mControl != null) {
            mControl.initRootView(mRootView, getActivity());
        }
    }
    @Override
    protected int addUserLayout() {
        // Each other hook is a no-op until this has run; recycling leaves the control in place, so
        // it is reused.
        if (mControl == null) {
            mControl = new BSYDetermineControl();
        }
        return R.layout.activity_bsy_determine;
    }
    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
