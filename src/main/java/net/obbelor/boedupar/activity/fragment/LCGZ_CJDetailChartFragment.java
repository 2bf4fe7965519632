/*
 * Hosts the score chart by handing each BaseFragment hook to an LCGZ_CJDetailChartControl.
 * addUserLayout builds the control with the index given to the constructor, onUserInit passes it
 * the root view and activity, and onRecycleUserView recycles and drops it. onUserInit does nothing
 * unless addUserLayout has run first.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.LCGZ_CJDetailChartControl;

public class LCGZ_CJDetailChartFragment extends BaseFragment {

    private LCGZ_CJDetailChartControl mControl;
    /**
     * Passed unchanged to each control this fragment creates.
     */
    private int index = 0;

    public LCGZ_CJDetailChartFragment(int index){
        this.index = index;
    }

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector fragmentSelector) {

    }

    @Override
    protected void onUserInit(View view) {
        if(mControl != null){
            mControl.initRootView(view, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl == null){
            mControl = new LCGZ_CJDetailChartControl(index);
        }
        return R.layout.fragment_gzfx_cjchart;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
        // Dropping the reference makes the next addUserLayout build a fresh control.
        mControl = null;
    }
}
