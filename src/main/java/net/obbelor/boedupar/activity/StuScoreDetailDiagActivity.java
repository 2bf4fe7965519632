/*
 * Shows a screen from the activity_stuscoredetail_diag layout and hands each lifecycle step to a
 * StuScoreDetailDiagControl, which addUserLayout creates when absent and onRecycleUserView
 * releases.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.StuScoreDetailDiagControl;

/**
 * 学生成绩详情
 *
 */
public class StuScoreDetailDiagActivity extends BaseActivity {
	
	/** 管理者 */
	private StuScoreDetailDiagControl mControl;
	
	@Override
	protected void onUserInit(View view) {
		// If onUserInit runs before addUserLayout, the controller is still null and the view is
		// left uninitialized.
		if (mControl != null) {
			mControl.initRootView(view, this);
		}
	}
	
	@Override
	protected int addUserLayout() {
		if(mControl == null) {
			mControl = new StuScoreDetailDiagControl();
		}
		return R.layout.activity_stuscoredetail_diag;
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
