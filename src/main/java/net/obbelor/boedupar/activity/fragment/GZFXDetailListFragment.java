/*
 * Hosts the detail list for one result-detail item by delegating every BaseFragment hook to a
 * GZFXDetailListControl. addUserLayout builds the control from the item and returns the layout.
 * The remaining hooks forward the fragment selector, build the views and release the control, each
 * skipping while no control exists.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.GZFXDetailListControl;
import net.obbelor.boedupar.entity.GZFX_ResultDetailItem;

/**
 * name：成绩图表详情列表界面
 */
public class GZFXDetailListFragment extends BaseFragment {
    private GZFXDetailListControl mControl;
    private GZFX_ResultDetailItem mResultDetailItem;

    public GZFXDetailListFragment(GZFX_ResultDetailItem resultDetailItem) {
        // The item is held only in this field, not in the arguments bundle.
        mResultDetailItem = resultDetailItem;
    }

    @Override
    protected void getUserArguments(Bundle args, OnFragmentSelector fragmentSelector) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(fragmentSelector);
        }
    }

    @Override
    protected void onUserInit(View root) {
        if (mControl != null) {
            mControl.initRootView(root, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        // Each call builds a new control from the same item.
        mControl = new GZFXDetailListControl(mResultDetailItem);
        return R.layout.fragment_gzfxdetail_list;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // Nulling the control after recycling makes the other hooks no-ops until addUserLayout
            // runs again.
            mControl.recycleRootView();
            mControl = null;
        }
    }

}
