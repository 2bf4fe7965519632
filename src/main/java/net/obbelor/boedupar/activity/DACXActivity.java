/*
 * Hosts a screen whose work is done by a DACXControl. BaseActivity's hooks create the control
 * along with the layout, pass it the root view and configuration changes, and release it on
 * teardown.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.DACXControl;

public class DACXActivity extends BaseActivity {
	private DACXControl mControl;
	@Override
    protected void onUserInit(View view) {
		if(null != mControl){
			mControl.initRootView(view, this);
		}
	}
	@Override
    protected int addUserLayout() {
		if(null == mControl){
			mControl=new DACXControl();
		}
		return R.layout.activity_tzgg;
	}

	@Override
    protected void onRecycleUserView() {
		if(null !=mControl){
			mControl.recycleRootView();
			// Dropping the reference after recycling makes the null checks skip any later hooks,
			// and the next addUserLayout builds a new control.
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
