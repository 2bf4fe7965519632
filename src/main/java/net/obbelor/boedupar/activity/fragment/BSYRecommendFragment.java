/*
 * Shows the recommendation page by delegating to one BSYRecommendControl. addUserLayout creates it
 * and names the layout, and the other callbacks pass the root view, the fragment selector and the
 * recycle request on to it.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.BSYRecommendControl;

/**
 * Thin wrapper that hands its layout and lifecycle to a BSYRecommendControl.
 */
public class BSYRecommendFragment extends BaseFragment {

    private BSYRecommendControl mControl;


    @Override
    protected void getUserArguments(Bundle mBundle, OnFragmentSelector fragmentSelector) {
        // The selector reaches the control only if addUserLayout has already created it; the
        // bundle itself is not read here.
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
        if (mControl == null) {
            mControl = new BSYRecommendControl();
        }
        return R.layout.activity_bsy_recommend;
    }


    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
