/*
 * Hosts the group part of a grade's details by delegating BaseFragment hooks to a
 * GradeGroupControl in a single-list layout. The control is made once on the first layout request
 * and then reused. It receives views and recycle calls but never the fragment selector.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.GradeGroupControl;

/**
 * name：  年级详情->群组片段
 */

public class GradeGroupFragment extends BaseFragment {
    private GradeGroupControl mControl;

    /**
     * Arguments and the fragment selector are ignored, so the control is never given a selector.
     */
    @Override
    protected void getUserArguments(Bundle args, OnFragmentSelector fragmentSelector) {

    }

    @Override
    protected void onUserInit(View root) {
        if(mControl != null){
            mControl.initRootView(root,getActivity());
        }

    }

    @Override
    protected int addUserLayout() {
        // Only the first layout request creates the control; later ones keep it.
        if(mControl == null){
            mControl = new GradeGroupControl();
        }
        return R.layout.single_listview;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            // The control stays referenced after recycling and is reused by the next
            // addUserLayout.
            mControl.recycleRootView();
        }
    }
}
