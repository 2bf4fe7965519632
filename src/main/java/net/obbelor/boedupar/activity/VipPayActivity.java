/*
 * Hosts VipPayControl, which is created in addUserLayout and bound to the root view in onUserInit.
 * It receives configuration changes, and onRecycleUserView recycles it and then clears the
 * reference.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.VipPayControl;

/**
 * 会员支付：VipPayControl 显示要买的套餐或报告，选支付宝或微信后发起支付
 */
public class VipPayActivity extends BaseActivity {

	private VipPayControl mControl;

	@Override
	protected int addUserLayout() {
		if (null == mControl) {
			mControl = new VipPayControl();
		}
		return R.layout.activity_vip_pay;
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
	protected void onRecycleUserView() {
		if (null != mControl) {
			mControl.recycleRootView();
			// Cleared after recycling so the null checks in later callbacks skip a control whose
			// views are gone.
			mControl = null;
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (null != mControl) {
			mControl.configChangedRootView(newConfig);
		}
	}
}
