/*
 * BaseActivity shell for the VIP screen that hands its view to OpenVipControl. The control is
 * created lazily in addUserLayout and receives the root view, configuration changes and recycling.
 * onStart and onActivityResult both log the cached VIP flag and call isVip. onRecycleUserView
 * recycles the control but keeps the reference.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.OpenVipControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;

public class OpenVipActivity extends BaseActivity {

	private OpenVipControl mControl;

	@Override
	protected int addUserLayout() {
		if (null == mControl)
		{
			mControl = new OpenVipControl();
		}
		return R.layout.activity_openvip;
	}

	@Override
	protected void onUserInit(View view) {
		if (null != mControl) {
			mControl.initRootView(view,this);
		}
	}

	@Override
	protected void setUserUITheme() {
      
	}

	@Override
	public void onStart() {
			super.onStart();
		if (null != mControl) {
			Log.d("QQQQQQQ", "AAAAA" + UserInfoCache.getInstance().getVipMember());
			mControl.isVip();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Re-checks VIP state after any activity result, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, intent);
			Log.d("QQQQQQQ", "BBBBBB" + UserInfoCache.getInstance().getVipMember());
			mControl.isVip();
	}

	@Override
	protected void onRecycleUserView() {
		if (null != mControl) {
			mControl.recycleRootView();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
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
