/*
 * BaseActivity shell that hands its view to ParentsSchoolControl. addUserLayout creates the
 * control once and returns the layout. onUserInit, onUserconfigChanged and onRecycleUserView
 * forward to it when it exists. Recycling keeps the reference, so a later addUserLayout reuses the
 * same control.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.ParentsSchoolControl;

public class ParentsSchoolActivity extends BaseActivity {
	private ParentsSchoolControl mControl;

	@Override
	protected void onUserInit(View view) {
		if (null != mControl) {
			mControl.initRootView(view,this);
		}
	}

	@Override
	protected int addUserLayout() {

		if(null == mControl)
		{
			mControl = new ParentsSchoolControl();
		}

		return R.layout.activity_jzxt;
	}

	@Override
	protected void setUserUITheme() {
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
}
