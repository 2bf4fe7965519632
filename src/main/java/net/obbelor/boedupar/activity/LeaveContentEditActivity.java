/*
 * Leave-editing screen whose form lives in LeaveContentEditControl. The activity passes the
 * control lifecycle events, configuration changes and picture results. On back it reopens
 * LeaveMainActivity with an EDIT extra.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.LeaveContentEditControl;

public class LeaveContentEditActivity extends BaseActivity {

	private LeaveContentEditControl mControl;

	@Override
	protected void onUserInit(View rootView) {
		if (mControl != null) {
			mControl.initRootView(rootView, this);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}

	@Override
	protected void setUserUITheme() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Back starts a new LeaveMainActivity carrying EDIT set to edit, then finishes this
		// screen.
		Intent intent = new Intent(LeaveContentEditActivity.this,
				LeaveMainActivity.class);
		intent.putExtra("EDIT", "edit");
		startActivity(intent);
		this.finish();
	}

	@Override
	protected int addUserLayout() {
		// Unlike the sibling activities, this creates a new control on every call instead of only
		// when none exists.
		mControl = new LeaveContentEditControl();
		return R.layout.activity_leave_edit;
	}

	/**
	 * Album and camera results go to the control; cancelled ones (no data) are dropped here, as
	 * in LeaveMainActivity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mControl != null && resultCode == RESULT_OK) {
			mControl.showPicture(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onRecycleUserView() {
		if (mControl != null) {
			// The reference is kept after teardown, so the other hooks still reach the released
			// control.
			mControl.recycleRootView();
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null) {
			mControl.configChangedRootView(newConfig);
		}
	}

}
