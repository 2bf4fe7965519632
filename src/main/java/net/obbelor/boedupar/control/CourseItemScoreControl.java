/*
 * Shows a detail fragment for one course inside a titled screen. The course parameters and the
 * title prefix are read from the activity intent, and the title bar shows the prefix followed by
 * the course name in parentheses. The same parameters are passed on to the fragment through its
 * arguments bundle.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.CJD_XTDFXDDetailsFragment;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class CourseItemScoreControl extends BaseControl {

	private CommonTitleHolder mCommonTitle = null;
	
	@Override
	public void onEventMainThread(Object event) {
		
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
		
	}

	@Override
	protected void onUserRecycle() {
		
	}

	@Override
	protected void onUserInit(View rootView) {
		// A missing "activity_params" extra yields null here, which makes initTitle throw when it
		// reads the course name.
		CourseParams mCourseParams = (CourseParams) mBaseActivity.getIntent().getSerializableExtra("activity_params");
		String mTitle = mBaseActivity.getIntent().getStringExtra("activity_params1");
		// Runs before initContent, so a missing course object fails before the fragment
		// transaction starts.
		initTitle(mTitle,mCourseParams);
		initContent(mCourseParams);
	}

	/**初始化内容*/
	private void initContent(CourseParams mData) {
		FragmentManager mFragmentManager = mBaseActivity.getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		// The fragment is built with an empty map, and the course parameters travel separately in
		// its arguments.
		Fragment mFragment = new CJD_XTDFXDDetailsFragment(new HashMap<>());
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("activity_params", mData);
		mFragment.setArguments(mBundle);
		// Replace removes any fragment already in the container, and commit schedules the
		// transaction rather than running it at once.
		mFragmentTransaction.replace(R.id.simple_content_layout, mFragment);
		mFragmentTransaction.commit();
	}
	
	/**初始化标题*/
    private void initTitle(String mTitle,CourseParams mCourParams) {
    	if (mCommonTitle == null) {
    		mCommonTitle = new CommonTitleHolder();
    		mCommonTitle.init(mRootView);
    		// Example: a prefix "Score" and course name "Math" give "Score(Math)"; a null prefix
    		// prints as "null(Math)" through string concatenation.
    		mCommonTitle.setTitle(mTitle +"(" + mCourParams.getCourseName()+ ")");
    		mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
    			
    			@Override
    			public void clickRight(View view) {
    			}
    			
    			@Override
    			public void clickLeft(View view) {
    				((BaseActivity) mBaseActivity).scrollToFinishActivity();
    			}
    		});
    	}
    }
}
