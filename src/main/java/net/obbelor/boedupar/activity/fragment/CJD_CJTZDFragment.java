/*
 * Shows a CJD_CJTZDControl for one StuTestItem. The item is kept in both a field and the arguments
 * Bundle, and addUserLayout builds the control from it. Recycling discards the control, so the
 * next layout pass builds a fresh one.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CJD_CJTZDControl;
import net.obbelor.boedupar.entity.StuTestItem;

public class CJD_CJTZDFragment extends BaseFragment {

    private CJD_CJTZDControl mControl;
    private StuTestItem item;

    public CJD_CJTZDFragment() {
    }

    /**
     * Putting the item in the arguments lets it survive when the system recreates the fragment
     * through the no-arg constructor, which leaves the field null.
     */
    public CJD_CJTZDFragment(StuTestItem item) {
        this.item = item;
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        setArguments(args);
    }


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
        if (mControl == null) {
            if (item == null && getArguments() != null) {
                item = (StuTestItem) getArguments().getSerializable("item");
            }
            mControl = new CJD_CJTZDControl(item);
        }
        return R.layout.fragment_cjd_cjtzd;
    }


    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared so addUserLayout makes a new control instead of reusing a recycled one.
            mControl = null;
        }
    }
}
