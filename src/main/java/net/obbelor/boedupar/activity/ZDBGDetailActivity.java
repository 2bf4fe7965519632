/*
 * Shows a screen from the activity_zdbgdetail layout and hands its view, configuration changes and
 * recycling to a ZDBGDetailControl that addUserLayout creates.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.ZDBGDetailControl;

/**
 * 诊断报告详情
 *
 */
public class ZDBGDetailActivity extends BaseActivity {
	
	/** 管理者 */
	private ZDBGDetailControl mControl;
	
	@Override
	protected void onUserInit(View view) {
		if (mControl != null) {
			mControl.initRootView(view, this);
		}
	}
	
	@Override
	protected int addUserLayout() {
		if(mControl == null) {
			mControl = new ZDBGDetailControl();
		}
		return R.layout.activity_zdbgdetail;
	}

	@Override
	protected void onRecycleUserView() {
		if (mControl != null) {
			mControl.recycleRootView();
			// Cleared after recycling so a later addUserLayout builds a new controller instead of
			// reusing the released one.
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
