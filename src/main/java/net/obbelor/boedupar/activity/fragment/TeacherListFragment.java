/*
 * Thin host that creates a TeacherListControl the first time addUserLayout asks for the layout,
 * then forwards the selector, root view setup and view recycling to it.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.TeacherListControl;

public class TeacherListFragment extends BaseFragment {
    private TeacherListControl mControl;
    @Override
    protected void getUserArguments(Bundle args, OnFragmentSelector selector) {
        // Does nothing while the control is null, so the selector is lost if this runs before
        // addUserLayout.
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
            mControl = new TeacherListControl();
        }
        return R.layout.single_listview;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null) {
            mControl.recycleRootView();
        }
    }
}
