/*
 * Shows a CJD_XTDFXDControl for one StuTestItem kept in a field and in the arguments, forwarding
 * the selector, root view and recycle call to the control.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CJD_XTDFXDControl;
import net.obbelor.boedupar.entity.StuTestItem;

public class CJD_XTDFXDFragment extends BaseFragment {

    private CJD_XTDFXDControl mControl;

    private StuTestItem item;

    public CJD_XTDFXDFragment() {
    }

    public CJD_XTDFXDFragment(StuTestItem item) {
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
        // Restores the item from the arguments when the fragment was built through the no-arg
        // constructor.
        if (item == null && getArguments() != null) {
            item = (StuTestItem) getArguments().getSerializable("item");
        }
        // A new control is made on every call, replacing any earlier one without recycling it;
        // item may be null here.
        mControl = new CJD_XTDFXDControl(item);

        return R.layout.fragment_cjd_xtdfxd;
    }


    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Cleared after recycling so the guarded hooks skip until the next layout pass.
            mControl = null;
        }
    }
}
