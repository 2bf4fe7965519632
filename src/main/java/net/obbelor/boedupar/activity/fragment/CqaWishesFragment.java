/*
 * Connects a CqaWishesControl to the BaseFragment callbacks over the shared notes layout.
 * addUserLayout must run before onUserInit, because onUserInit does nothing until the control
 * exists.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CqaWishesControl;

public class CqaWishesFragment extends BaseFragment{

	private CqaWishesControl mControl;
	
	@Override
	protected void getUserArguments(Bundle args, OnFragmentSelector fragmentSelector) {
	}

	@Override
	protected void onUserInit(View contentView) {
		if(mControl != null){
			mControl.initRootView(contentView,getActivity());
		}
	}

	@Override
	protected int addUserLayout() {
		// Lazily created and kept across view recycling, so later inflations reuse the same
		// control and any state it holds.
		if(mControl == null){
			mControl = new CqaWishesControl();
		}
		return R.layout.fragment_cqa_notes;
	}

	@Override
	protected void onRecycleUserView() {
		if(mControl != null){
			mControl.recycleRootView();
		}
	}


}
