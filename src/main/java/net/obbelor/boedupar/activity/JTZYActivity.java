/*
 * Hosts a screen whose views and logic live in JTZYControl, handing the control its root view,
 * configuration changes and teardown through the BaseActivity hooks. addUserLayout creates the
 * control, and onUserInit does nothing unless that has happened first. Pressing back returns the
 * control's unread count to the caller.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.JTZYControl;

public class JTZYActivity extends BaseActivity {

	private JTZYControl mControl;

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
			mControl = new JTZYControl();
		}
		return R.layout.activity_tzgg;
	}

	@Override
	public void onBackPressed() {
		// The count goes back under key JTZY, in a bundle stored as the JTZYNum extra, with result
		// code 2. setResult must come before super.onBackPressed, which finishes the activity and
		// delivers the result.
		int unReadNum = mControl.getUnReadNum();
		Intent intent = new Intent(this, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("JTZY", unReadNum);
		intent.putExtra("JTZYNum", bundle);
		setResult(2, intent);
		super.onBackPressed();
		this.finish();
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
}
