/*
 * Hosts the chart view for one result-detail item by delegating every BaseFragment hook to a
 * GZFXDetailChartControl. The control is created in addUserLayout together with the item. The
 * other hooks forward the fragment selector, build the views and release them, and each does
 * nothing while no control exists.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.GZFXDetailChartControl;
import net.obbelor.boedupar.entity.GZFX_ResultDetailItem;

/**
 * name：成绩图表分析内容区
 */
public class GZFXDetailChartFragment extends BaseFragment {
    private GZFXDetailChartControl mControl;
    private GZFX_ResultDetailItem mExtraItems;

    public GZFXDetailChartFragment() {
    }

    /**
     * The item is kept in the field and also stored under "item" in the arguments. A fragment
     * re-created through the empty constructor can then still get the item.
     */
    public GZFXDetailChartFragment(GZFX_ResultDetailItem extraItems) {
        mExtraItems = extraItems;
        Bundle args = new Bundle();
        args.putSerializable("item", extraItems);
        setArguments(args);
    }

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
        // The field is empty after a re-creation, so the item is read back from the arguments
        // before the control is built.
        if (mExtraItems == null && getArguments() != null) {
            mExtraItems = (GZFX_ResultDetailItem) getArguments().getSerializable("item");
        }
        mControl = new GZFXDetailChartControl(mExtraItems);
        return R.layout.fragment_gzfxdetail_chart;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            // Clearing the reference after recycling makes the other hooks skip until
            // addUserLayout creates a new control.
            mControl.recycleRootView();
            mControl = null;
        }
    }

}
