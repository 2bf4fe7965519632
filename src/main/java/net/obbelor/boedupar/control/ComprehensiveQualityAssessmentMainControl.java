/*
 * Builds a tabbed screen with a title bar whose left button closes the activity. Below the bar, a
 * ViewPager is driven by a fragment pager adapter over fragmentItems, and a hidden scroll tab view
 * is bound to the pager. onUserInit runs initTitle and then initContent, and onUserRecycle
 * releases the title holder. The address fields are read from UserInfoCache once, when the control
 * is constructed.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedupar.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.LCGZScrollTabView;

/**
 * "综合素质评价"主 Control
 */
public class ComprehensiveQualityAssessmentMainControl extends BaseControl {
    /** ViewPager */
    private ViewPager mViewPager;
    /** ViewPager 的 Adapter */
    private BaseFragmentPagerAdapter pagerAdapter;
    /** ViewPager 的 Fragment 列表 */
    private ArrayList<Fragment> fragmentItems = new ArrayList<Fragment>();
    /** ViewPager 的 Title 列表 */
    private List<String> tabItems = new ArrayList<String>();
    /** ViewPager 的 TabLayout */
    private LCGZScrollTabView tabLayout;
    /** 顶部条 */
    private CommonTitleHolder mCommonTitle;

    private LCGZScrollTabsAdapter mTabAdapter;

    /**
     * Host part of the address, read from the user cache at construction; later cache changes do
     * not reach it.
     */
    private String url = UserInfoCache.getInstance().getYun();

    private String code = UserInfoCache.getInstance().getStudent_ID();

    /**
     * Concatenated once at construction, so a null url or code becomes the literal text "null" in
     * the address.
     */
    private String realURL = "http://" + url + "/zhsz_web/app/evaluations/result?studentCode=" + code;

    private int codes;

    /**
     * 空实现，由系统调用，不由主动调用
     */
    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * 用于界面配置改变，由系统调用，不由主动调用
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * 资源的回收操作，由系统调用，不由主动调用
     */
    @Override
    protected void onUserRecycle() {
        // Releases the title holder and clears the field, so a later initTitle builds a fresh one.
        recycleTitle();
    }

    /**
     * 回收顶部条的UI资源
     */
    private void recycleTitle() {
        // The null check makes a second recycle call a no-op.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 初始化Control ， 由系统调用，不由主动调用
     */
    @Override
    protected void onUserInit(View rootView) {
        // The title is set up before the content; both look up views in mRootView.
        initTitle();
        initContent();
    }

    /**
     * 初始化界面的内容数据
     */
    private void initContent() {
        mViewPager = (ViewPager) mRootView.findViewById(R.id.cqa_main_viewpager);
        tabLayout = (LCGZScrollTabView) mRootView.findViewById(R.id.cqa_main_tabs);

        // The tab strip stays hidden; the pager beneath it still pages through its fragments.
        tabLayout.setVisibility(View.GONE);
        // The tab adapter is sized from tabItems and filled in list order, so tab i carries
        // tabItems.get(i).
        mTabAdapter = new LCGZScrollTabsAdapter(mBaseActivity, tabItems.size());
        for (int i = 0; i < tabItems.size(); i++) {
            mTabAdapter.add(tabItems.get(i));
        }
        // The pager adapter takes the same fragmentItems list that backs the pages, using the
        // activity's support FragmentManager.
        pagerAdapter = new BaseFragmentPagerAdapter(mBaseActivity.getSupportFragmentManager(), fragmentItems);
        mViewPager.setAdapter(pagerAdapter);
        // The tab view receives its adapter first and is then linked to the pager, which already
        // has its adapter.
        tabLayout.setAdapter(mTabAdapter);
        tabLayout.setViewPager(mViewPager);
    }

    /**
     * 初始化顶部条
     */
    private void initTitle() {
        // Builds the holder only once; repeated calls leave the existing title untouched.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.zhsz_title);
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
