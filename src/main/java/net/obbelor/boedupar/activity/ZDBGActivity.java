/*
 * Runs a screen built from the activity_zdbg layout by passing each lifecycle step to a
 * ZDBGControl: addUserLayout creates it if absent and returns the layout, onUserInit gives it the
 * view and this activity, configuration changes are forwarded, and recycling releases it.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.ZDBGControl;

/**
 * 诊断报告
 *
 */
public class ZDBGActivity extends BaseActivity {
	
	/** 管理者 */
	private ZDBGControl mControl;
	
	@Override
	protected void onUserInit(View view) {
		if (mControl != null) {
			mControl.initRootView(view, this);
		}
	}
	
	@Override
	protected int addUserLayout() {
		if(mControl == null) {
			mControl = new ZDBGControl();
		}
		return R.layout.activity_zdbg;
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
	protected void setUserUITheme() {
	}
}
