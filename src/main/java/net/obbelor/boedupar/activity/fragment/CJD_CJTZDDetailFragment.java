/*
 * Builds a CJD_CJTZDDetailControl from the CourseParams in the fragment's arguments and forwards
 * the root view and recycle call to it.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CJD_CJTZDDetailControl;
import net.obbelor.boedupar.entity.vipreport.CourseParams;

public class CJD_CJTZDDetailFragment extends BaseFragment {

    private CJD_CJTZDDetailControl mControl;


    /**
     * The fragment selector is dropped here, so this control is never given one.
     */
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
        if (mControl == null) {
            // The caller must set arguments holding a CourseParams under "activity_params"; the
            // control is built once, on the first layout pass.
            CourseParams params = (CourseParams) getArguments().getSerializable("activity_params");
            mControl = new CJD_CJTZDDetailControl(params);
        }
        return R.layout.activity_cjd_cjtzddetail;
    }


    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }
}
