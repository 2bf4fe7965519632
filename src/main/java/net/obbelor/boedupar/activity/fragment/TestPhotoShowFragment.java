/*
 * Thin host that builds a TestPhotoShowControl from the course parameters in its arguments and
 * forwards root view setup and recycling to it.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.TestPhotoShowControl;
import net.obbelor.boedupar.entity.vipreport.CourseParams;

public class TestPhotoShowFragment extends BaseFragment {
    private TestPhotoShowControl mControl ;
    @Override
    protected void onUserInit(View view) {
        if(mControl != null) {
            mControl.initRootView(view, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl == null) {
            Bundle args = getArguments();
            // The arguments must be set before this runs; a missing activity_params key gives the
            // control null params.
            CourseParams params = (CourseParams)args.getSerializable("activity_params");
            mControl = new TestPhotoShowControl(params);
        }
        return R.layout.activity_photodetails;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null) {
            mControl.recycleRootView();
        }
    }

    /**
     * Left empty, so this control never receives the selector.
     */
    @Override
    protected void getUserArguments(Bundle args, OnFragmentSelector selector) {

    }
}
