/*
 * Hands this screen's view work to a ComprehensiveQualityAssessmentControl. addUserLayout creates
 * the control once and returns the layout; onUserInit passes it the root view and activity, and
 * onRecycleUserView tells it to release them. The null checks make the other two callbacks do
 * nothing until addUserLayout has created the control.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.ComprehensiveQualityAssessmentControl;

public class ComprehensiveQualityAssessmentFragment extends BaseFragment {

    private ComprehensiveQualityAssessmentControl mControl;


    @Override
    protected void onUserInit(View rootView) {
        if (mControl !=null){
            mControl.initRootView(rootView, getActivity());
        }
    }

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector l) {

    }

    @Override
    protected int addUserLayout() {
        if (mControl == null){
            mControl = new ComprehensiveQualityAssessmentControl();
        }


        return R.layout.fragment_comprehensive_quality_assessment;

    }


    @Override
    protected void onRecycleUserView() {
        if (mControl !=null){
            mControl.recycleRootView();
        }
    }
}
