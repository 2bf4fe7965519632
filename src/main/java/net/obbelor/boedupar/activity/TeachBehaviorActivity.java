/*
 * Behaviour-observation screen that builds a TeachBehaviorControl from the launching Intent
 * whenever the layout is requested, then hands it the root view and recycles it on teardown.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.TeachBehaviorControl;

/**
 * 行为观察模块
 *
 */

public class TeachBehaviorActivity extends BaseActivity {
	private TeachBehaviorControl behaviorControl;

	@Override
	protected void setUserUITheme() {}

	@Override
	protected int addUserLayout() {
		// Always replaced, unlike the lazy checks in sibling screens, so each layout pass reads
		// the current Intent.
		behaviorControl = new TeachBehaviorControl(getIntent());
		return R.layout.activity_teach_behavior;
	}

	@Override
	protected void onUserInit(View mContextView) {
		if (null != behaviorControl) {
			behaviorControl.initRootView(mContextView, this);
		}
	}

	@Override
	protected void onRecycleUserView() {
		if (null != behaviorControl) {
			behaviorControl.recycleRootView();
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {}
}
