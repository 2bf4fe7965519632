/*
 * Drives the email variant of password recovery through a PswFindControl that it creates with each
 * layout and drops on recycle. The selector and parent updates reach the control only while it
 * exists, so addUserLayout must come first.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.MulFragmentCB;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.PswFindControl;

public class EmailFindFragment extends BaseFragment implements MulFragmentCB{

	private PswFindControl mControl;
	
	@Override
	protected void getUserArguments(Bundle args, OnFragmentSelector fragmentSelector) {
		// Skipped if the control is not created yet, in which case the selector is never passed
		// on.
		if(mControl != null)
			mControl.setRootFragmentSelector(fragmentSelector);
	}

	@Override
	protected void onUserInit(View contentView) {
		if(mControl != null){
			mControl.initRootView(contentView,getActivity());
		}
	}

	@Override
	protected int addUserLayout() {
		// Each call replaces the control, so no state carries over from an earlier view.
		mControl = new PswFindControl();
		return R.layout.fragment_pswfind;
	}

	@Override
	protected void onRecycleUserView() {
		if(mControl != null){
			mControl.recycleRootView();
			// Nulling the control after recycling makes the later updateFromParent and
			// getUserArguments calls do nothing until the layout is added again.
			mControl = null;
		}
	}

	@Override
	public void updateFromParent() {
		if(mControl != null){
			// Passes the ordinal of EmailFind, so reordering the ActionType constants would change
			// the value the control receives.
			mControl.updateFromParent(PswFindControl.ActionType.EmailFind.ordinal());
		}
	}

}
