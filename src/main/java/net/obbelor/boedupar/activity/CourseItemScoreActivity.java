/*
 * Hosts the score screen inside BaseActivity's layout hooks, handing the inflated root view,
 * teardown and configuration changes to a CourseItemScoreControl.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CourseItemScoreControl;

/**
 * Description:  成绩
 */

public class CourseItemScoreActivity extends BaseActivity implements
        OnFragmentSelector {
	private CourseItemScoreControl mControl;

	@Override
    protected int addUserLayout() {
		// The control is created lazily here, so onUserInit and the other hooks reach it only
		// after addUserLayout has run.
		if(null==mControl){
			mControl=new CourseItemScoreControl();
		}
		return R.layout.activity_simple;
	}
	@Override
    protected void onUserInit(View view) {
		if(null != mControl){
			mControl.initRootView(view,this);
		}
	}
	@Override
    protected void setUserUITheme() {
	}
	@Override
    protected void onRecycleUserView() {
		// The reference is kept after recycling, so a later addUserLayout call reuses the same
		// control instance.
		if(null != mControl){
			mControl.recycleRootView();
		}
		
	}
	@Override
    protected void onUserconfigChanged(Configuration configuration) {
		if(null != mControl){
			mControl.configChangedRootView(configuration);
		}
		
	}
	/**
	 * Fragment selections are accepted but ignored.
	 */
	@Override
    public void onFragment(int id) {
	}
}
