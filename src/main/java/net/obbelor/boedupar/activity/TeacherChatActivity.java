package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.TeacherChatControl;

/**
 * Teacher chat screen that delegates setup, configuration changes and recycling to a
 * TeacherChatControl created lazily in addUserLayout.
 */
public class TeacherChatActivity extends BaseActivity implements
		OnFragmentSelector {

	/**
	 * Kept after recycling, since onRecycleUserView does not null it.
	 */
	private TeacherChatControl mControl;

	@Override
	protected void onUserInit(View mContextView) {
		if (mControl != null) {
			mControl.initRootView(mContextView, this);
		}
	}

	@Override
	protected int addUserLayout() {
		if (mControl == null) {
			mControl = new TeacherChatControl();
		}

		return R.layout.activity_chatteacher;
	}

	@Override
	protected void onRecycleUserView() {
		if (mControl != null)
			mControl.recycleRootView();
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null) {
			mControl.configChangedRootView(newConfig);
		}
	}

	@Override
	protected void setUserUITheme() {}

	@Override
	public void onFragment(int pageNum) {}

}
