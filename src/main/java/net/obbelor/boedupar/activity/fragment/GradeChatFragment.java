/*
 * Hosts the chart part of a grade's details by delegating BaseFragment hooks to a GradeChatControl
 * shown in a single-list layout. The control is created on the first layout request and kept
 * afterwards. The other hooks forward the fragment selector, build the views and recycle.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.GradeChatControl;

/**
 * name：  年级详情->图表片段
 */

public class GradeChatFragment extends BaseFragment {

    private GradeChatControl mControl;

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
        // Created only once; later layout requests reuse the same control.
        if(mControl == null){
            mControl = new GradeChatControl();
        }
        return R.layout.single_listview;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            // The reference is kept after recycling, so the next addUserLayout reuses this control
            // instead of making a new one.
            mControl.recycleRootView();
        }
    }
}
