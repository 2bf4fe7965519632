/*
 * Hosts the main screen as three swipeable pages under a custom tab strip: a recommendation page,
 * a school-info page and an assessment page. Titles and fragments are paired by list position, so
 * the nth title labels the nth fragment. The ViewPager uses a fragment pager adapter over the
 * activity's support fragment manager, and the tab strip is given both the title adapter and the
 * pager. On recycle, the title holder is released first and then the pager and its adapter.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.BSYDetermineFragment;
import net.obbelor.boedupar.activity.fragment.BSYRecommendFragment;
import net.obbelor.boedupar.activity.fragment.BSYSchoolInfoFragment;
import net.obbelor.boedupar.adapter.BSYTabsAdapter;
import net.obbelor.boedupar.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.BSYTitleView;

/**
 * @description: 便上云主界面
 */
public class BSYMainControl extends BaseControl implements View.OnClickListener{

	private CommonTitleHolder mCommonTitle;  //标题栏
	private BSYTitleView tabLayout;
	private TabLayout tlInfo;
	private BSYTabsAdapter titleAdapter;
	private ViewPager mViewPager;
	private BaseFragmentPagerAdapter pagerAdapter;
	private  ArrayList<Fragment> fragmentItems = new ArrayList<>();

	
	/**
	 * 　　需要回收的视图释放
	 */
	@Override
	protected void onUserRecycle() {
		
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
		// Each release step is null-checked, so recycling is harmless even when init never ran or
		// recycling happens twice.
		recycleContent();
	}
	
	/**
	 * 　　初始化
	 * @param root 根视图
	 */
	@Override
	protected void onUserInit(View root) {
		initTitle();
		mViewPager = root.findViewById(R.id.bsy_viewpager);
		tabLayout = root.findViewById(R.id.info_tabs);
		// Order matters: tabs and pages are matched by index, so reordering one list without the
		// other would mislabel the pages.
		fragmentItems.add(new BSYRecommendFragment());
		fragmentItems.add(new BSYSchoolInfoFragment());
		fragmentItems.add(new BSYDetermineFragment());
		String[] itemTitle = {"志愿推荐", "高校信息", "量表测评"};
		titleAdapter = new BSYTabsAdapter(mBaseActivity,3);

		for (int i = 0;i<itemTitle.length;i++){
			titleAdapter.add(itemTitle[i]);
		}
		pagerAdapter = new BaseFragmentPagerAdapter(mBaseActivity.getSupportFragmentManager(), fragmentItems);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		tabLayout.setAdapter(titleAdapter);
		tabLayout.setViewPager(mViewPager);
		tabLayout.setBackgroundColor(Color.WHITE);

	}
	
	/**
	 * 　　转屏之前的操作
	 */
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	
	}
	
	/**
	 * 　　接收回调
	 * @param eventBean
	 */
	@Override
	public void onEventMainThread(Object eventBean) {
	
	}
	
	/**
	 * 　　控件点击
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){


		}
		
	}
	
	
	
	
	/**
	 * 　　初始化标题栏
	 */
	private void initTitle() {
		// The null guard creates the title holder once; onUserRecycle nulls it so that a later
		// init builds a fresh one.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.bsy_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
			
				@Override
				public void clickLeft(View v) {
					//点击标题栏左边按钮
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
				
				@Override
				public void clickRight(View v) {
					//点击标题栏右边按钮
				}
			});
		}
	}
	
	
	/**
	 * 　　释放适配器
	 */
	private void recycleContent() {
		if (mViewPager != null) {
			// The pager's child views are removed before the reference is dropped; the fragments
			// themselves remain in fragmentItems.
			mViewPager.removeAllViews();
			mViewPager = null;
		}
		
		if (pagerAdapter != null) {
			pagerAdapter = null;
		}
	}
}
