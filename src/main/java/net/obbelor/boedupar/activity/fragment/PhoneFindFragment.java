/*
 * Hosts a PswFindControl inside a BaseFragment and forwards the fragment's hooks to it.
 * addUserLayout creates the control, and every other hook checks it for null, so a hook that runs
 * before creation or after onRecycleUserView does nothing. updateFromParent passes the ordinal of
 * the PhoneFind action so the control acts in that mode.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.MulFragmentCB;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.PswFindControl;

public class PhoneFindFragment extends BaseFragment implements MulFragmentCB {

    private PswFindControl mControl;

    @Override
    protected void getUserArguments(Bundle data, OnFragmentSelector listener) {
        if (mControl != null) {
            mControl.setRootFragmentSelector(listener);
        }
    }

    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, getActivity());
        }
    }

    @Override
    protected int addUserLayout() {
        mControl = new PswFindControl();
        return R.layout.fragment_pswfind;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // The reference is dropped so that any later hook is skipped.
            mControl = null;
        }
    }

    @Override
    public void updateFromParent() {
        if (mControl != null) {
            mControl.updateFromParent(PswFindControl.ActionType.PhoneFind.ordinal());
        }
    }
}
