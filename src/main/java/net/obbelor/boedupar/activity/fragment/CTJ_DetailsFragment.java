/*
 * Builds a CTJ_DetailsControl from a TestSubjectItem stored in the arguments under
 * "activity_params" and forwards the root view and recycle call to it; the fragment selector is
 * ignored.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CTJ_DetailsControl;
import net.obbelor.boedupar.entity.TestSubjectItem;

public class CTJ_DetailsFragment extends BaseFragment {


    private CTJ_DetailsControl mControl;


    @Override
    protected void getUserArguments(Bundle mBundle, OnFragmentSelector fragmentSelector) {

    }

    @Override
    protected void onUserInit(View mRootView) {
        if (mControl != null) {
            mControl.initRootView(mRootView, getActivity());
        }

    }


    @Override
    protected int addUserLayout() {

        // Read on every call, but only used the first time, when the control is still null; the
        // arguments must be set before this runs.
        TestSubjectItem params = (TestSubjectItem) getArguments().getSerializable("activity_params");

        if (mControl == null) {
            mControl = new CTJ_DetailsControl(params);
        }
        return R.layout.fragment_ctj_details;
    }


    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

}
