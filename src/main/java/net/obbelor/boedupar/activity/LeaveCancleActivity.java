/*
 * Leave-cancelling screen backed by LeaveCancleControl, which works on the
 * acvtivity_refuse_approval layout. The activity creates the control, passes it lifecycle and
 * configuration events, and keeps the soft keyboard hidden when the screen opens.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.LeaveCancleControl;

/**
 * 销假
 */
public class LeaveCancleActivity extends BaseActivity {

	private LeaveCancleControl mControl;

	@Override
	protected void onUserInit(View rootView) {
		if (mControl != null) {
			mControl.initRootView(rootView, this);
			
			// Keeps the soft keyboard closed when the screen first appears, even if a text field
			// in the form takes focus.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

	}

	@Override
	protected void setUserUITheme() {
	}

	@Override
	protected int addUserLayout() {
		if (mControl == null) {
			mControl = new LeaveCancleControl();
		}
		return R.layout.acvtivity_refuse_approval;
	}

	@Override
	protected void onRecycleUserView() {
		if (mControl != null) {
			mControl.recycleRootView();
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null) {
			mControl.configChangedRootView(newConfig);
		}
	}

}
