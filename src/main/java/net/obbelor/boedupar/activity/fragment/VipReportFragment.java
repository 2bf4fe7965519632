/*
 * Builds its control lazily from the fragment arguments in addUserLayout, then forwards the
 * fragment selector, the inflated view and recycling to it. The other hooks skip their work while
 * the control is still null.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.VipReportControl;
import net.obbelor.boedupar.entity.vipreport.CourseParams;

/**
 * One subject tab of the VIP report: VipReportControl with the subject's CourseParams.
 */
public class VipReportFragment extends BaseFragment {
    private VipReportControl mControl;
    @Override
    protected void getUserArguments(Bundle args, OnFragmentSelector selector) {
        if(mControl != null) {
            mControl.setRootFragmentSelector(selector);
        }
    }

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
            // Arguments must be set before the layout is requested; a missing "activity_params"
            // entry gives null params to the control.
            CourseParams params = (CourseParams)args.getSerializable("activity_params");
            // An absent flag counts as false, so the tab shows a real report rather than the
            // example one.
            boolean isExample = args.getBoolean("is_example_vip_report", false);
            mControl = new VipReportControl(params, isExample);
        }
        return R.layout.fragment_vip_report;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null) {
            mControl.recycleRootView();
        }
    }
}
