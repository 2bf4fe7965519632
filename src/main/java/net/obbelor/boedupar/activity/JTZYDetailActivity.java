/*
 * Detail screen that hands its whole view to JTZYDetailControl. addUserLayout creates the control
 * and returns the layout, and the later BaseActivity hooks pass the root view, configuration
 * changes and teardown to it. Each hook does nothing once the control has been released.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.JTZYDetailControl;

public class JTZYDetailActivity extends BaseActivity {

	private JTZYDetailControl mControl;

	@Override
	protected void onUserInit(View rootView) {
		if (mControl != null) {
			mControl.initRootView(rootView, this);
		}
	}

	@Override
	protected void setUserUITheme() {
	}

	@Override
	protected int addUserLayout() {
		if (mControl == null) {
			mControl = new JTZYDetailControl();
		}
		return R.layout.activity_jtzydetail;
	}

	@Override
	protected void onRecycleUserView() {
		if (mControl != null) {
			mControl.recycleRootView();
			// Clearing the reference makes the other hooks skip work after teardown; addUserLayout
			// would build a new control if it ran again.
			mControl = null;
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null) {
			mControl.configChangedRootView(newConfig);
		}
	}

}
