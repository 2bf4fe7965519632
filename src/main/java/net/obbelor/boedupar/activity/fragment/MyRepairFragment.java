/*
 * Plugs into the BaseFragment lifecycle with empty hooks: nothing is read, built or recycled, and
 * addUserLayout returns 0 as the layout id.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.MyRepairControl;

/**
 * 我的报修
 */
public class MyRepairFragment extends BaseFragment {

    private MyRepairControl mControl;

    @Override
    protected void getUserArguments(Bundle bundle, OnFragmentSelector onFragmentSelector) {

    }

    @Override
    protected void onUserInit(View view) {

    }

    @Override
    protected int addUserLayout() {
        return 0;
    }

    @Override
    protected void onRecycleUserView() {

    }
}
