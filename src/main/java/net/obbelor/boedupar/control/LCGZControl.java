/*
 * Sets up a tabbed screen with a title bar, a tab strip and a ViewPager. Init builds the title,
 * then adds four tab labels to an LCGZScrollTabsAdapter in portrait mode. It fills the pager
 * through an LCGZPagerAdapter that holds one GZFX_CJFragment and links the tab view to the pager.
 * Recycling releases the title holder and drops the view references.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.GZFX_CJFragment;
import net.obbelor.boedupar.adapter.LCGZPagerAdapter;
import net.obbelor.boedupar.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedupar.adapter.LCGZTabAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.LCGZScrollTabView;

/**
 * 工程作用 : 留存关注数据控制类
 */
public class LCGZControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;

    private LCGZScrollTabView mScrollTabView;

    private LCGZTabAdapter mTabAdapter;

    private ViewPager mViewPager;

    /**
     * No event is handled here; even a SimpleEvent is ignored.
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            // 暂无需要处理的事件
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        // 回收标题
        recycleTitle();
        // 回收View
        recycleView();
    }

    /**
     * The null check lets this run more than once without calling recycle on a released holder.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * The title must be set up first; initView then builds the tabs before the pager.
     */
    @Override
    protected void onUserInit(View view) {
        // 初始化标题
        initTitle();

        // 初始化View
        initView();
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.lcgz_title);
            // The left title button closes the activity through scrollToFinishActivity.
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    private void initView() {
        // 初始化Tab
        initTabs();
        // Fragment填充
        initViewPager();
    }

    /**
     * The tab strip is hidden with GONE, yet it still gets four labels in order: CJ, ZSD, TL, RZ.
     */
    private void initTabs() {
        mScrollTabView = (LCGZScrollTabView) mRootView.findViewById(R.id.lcgz_tabs);
        mScrollTabView.setVisibility(View.GONE);
        mTabAdapter = new LCGZScrollTabsAdapter(mBaseActivity, Configuration.ORIENTATION_PORTRAIT);
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_cj_title));
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_zsd_title));
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_tl_title));
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_rz_title));
        mScrollTabView.setAdapter(mTabAdapter);
    }

    private void initViewPager() {
        mViewPager = (ViewPager) mRootView.findViewById(R.id.lcgz_viewpager);
        // The fragments are managed by the hosting activity's support FragmentManager.
        LCGZPagerAdapter adapter = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());

        adapter.addFragment(new GZFX_CJFragment());

        mViewPager.setAdapter(adapter);
        // tab添加监听
        mScrollTabView.setViewPager(mViewPager);
    }

    /**
     * Only references are dropped here; the adapters are not told to release anything.
     */
    private void recycleView() {
        //回收scrolltab
        mScrollTabView = null;

        mTabAdapter = null;

        mViewPager = null;
    }

}
