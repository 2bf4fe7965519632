/*
 * Uses the same pattern for the detail screen: a DACXDetailControl is created with the
 * activity_dacxdetail layout, receives the root view and configuration changes, and is recycled
 * and released on teardown.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.DACXDetailControl;

public class DACXDetailActivity extends BaseActivity {
	private DACXDetailControl mControl;
	@Override
	protected void onUserInit(View view) {
		if(null != mControl){
			mControl.initRootView(view, this);
		}
	}
	@Override
	protected int addUserLayout() {
		if(null == mControl){
			mControl=new DACXDetailControl();
		}
		return R.layout.activity_dacxdetail;
	}

	@Override
	protected void onRecycleUserView() {
		if(null !=mControl){
			mControl.recycleRootView();
			// After this, onUserInit and onUserconfigChanged do nothing until addUserLayout
			// creates a new control.
			mControl=null;
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration configuration) {
		if(null != mControl){
			mControl.configChangedRootView(configuration);
		}
	}

	@Override
	protected void setUserUITheme() {
		
	}

}
