/*
 * OpenVipControl is created in addUserLayout and bound to the root view in onUserInit. It is asked
 * to recheck membership through isVip in onStart and again after any child screen returns,
 * whatever the request or result code. onRecycleUserView recycles the control's views but keeps
 * the reference.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.OpenVipControl;

/**
 * 会员开通（“我的”里学校类型为 2 时，以及成绩单的开通会员提示打开）：
 * 和 OpenVipActivity 一样由 OpenVipControl 显示会员状态和套餐，回到本页时重新检查会员状态。
 */
public class VipActivity extends BaseActivity {

	private OpenVipControl mControl;

	@Override
	protected int addUserLayout() {
		if (null == mControl) {
			mControl = new OpenVipControl();
		}
		return R.layout.activity_openvip;
	}

	@Override
	protected void onUserInit(View view) {
		if (null != mControl) {
			mControl.initRootView(view, this);
		}
	}

	@Override
	protected void setUserUITheme() {
	}

	@Override
	public void onStart() {
		super.onStart();
		if (null != mControl) {
			mControl.isVip();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (null != mControl) {
			mControl.isVip();
		}
	}

	@Override
	protected void onRecycleUserView() {
		if (null != mControl) {
			mControl.recycleRootView();
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (null != mControl) {
			mControl.configChangedRootView(newConfig);
		}
	}

	@Override
	public void scrollToFinishActivity() {
		finish();
	}
}
