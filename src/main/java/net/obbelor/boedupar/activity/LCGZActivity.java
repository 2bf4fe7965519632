/*
 * Follows the same control-backed pattern as the other BaseActivity screens, using LCGZControl and
 * the activity_lcgz layout. It also implements OnFragmentSelector with an empty onFragment, so
 * fragment-selection callbacks are accepted and ignored here. The control is created in
 * addUserLayout, and it receives the root view, configuration changes and teardown; after teardown
 * the reference is cleared, so later hooks skip it.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.LCGZControl;

public class LCGZActivity extends BaseActivity implements OnFragmentSelector {

	private LCGZControl mControl;

	@Override
	protected void onUserInit(View rootView) {
		if (mControl != null) {
			mControl.initRootView(rootView, this);
		}
	}

	@Override
	protected void setUserUITheme() {
	}

	@Override
	protected int addUserLayout() {
		if (mControl == null) {
			mControl = new LCGZControl();
		}
		return R.layout.activity_lcgz;
	}

	@Override
	protected void onRecycleUserView() {
		if (mControl != null) {
			mControl.recycleRootView();
			mControl = null;
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null) {
			mControl.configChangedRootView(newConfig);
		}
	}

	@Override
	public void onFragment(int index) {
	}

}
