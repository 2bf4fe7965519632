/*
 * Hooks a CqaHopeControl into the BaseFragment callbacks, using the notes layout that
 * CqaWishesFragment also uses. The control is created in addUserLayout, given the root view in
 * onUserInit and told to release it in onRecycleUserView.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CqaHopeControl;

public class CqaHopeFragment extends BaseFragment {

	private CqaHopeControl mControl;
	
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
		// Created only once and never cleared, so the same control is reused after its view is
		// recycled.
		if(mControl == null){
			mControl = new CqaHopeControl();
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
