/*
 * Hosts the detail screen for one analysis result: it reads the result item and title from the
 * launching intent, shows the title with a back action, and binds two tabs, chart and list, to a
 * ViewPager whose fragments both receive the same item. Extras must be read before the title and
 * pages are built, and recycling releases the title holder and view references.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.GZFXDetailChartFragment;
import net.obbelor.boedupar.activity.fragment.GZFXDetailListFragment;
import net.obbelor.boedupar.adapter.LCGZPagerAdapter;
import net.obbelor.boedupar.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedupar.adapter.LCGZTabAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.GZFX_ResultDetailItem;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.LCGZScrollTabView;

public class GZFXDetailControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;

    private LCGZScrollTabView mScrollTabView;
    private LCGZTabAdapter mTabAdapter;
    private ViewPager mViewPager;

    //参数
    private GZFX_ResultDetailItem mResultDetailItem;
    private String mTitleStr;
    //============================================父类内容=================================================

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
    }

    /**
     * 回收标题
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }


    //============================================功能内容=================================================

    @Override
    protected void onUserInit(View contentView) {
        //获取参数
        //结果详情
        mResultDetailItem = (GZFX_ResultDetailItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        //标题
        mTitleStr = (String) mBaseActivity.getIntent().getSerializableExtra("activity_params1");
        // Runs after both extras are read, because the title text comes from mTitleStr and the
        // pages from mResultDetailItem; a missing extra leaves its field null.
        initTitle();
        //初始化视图
        initView();
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(mTitleStr);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View title_left_view) {
                    ((BaseActivity) GZFXDetailControl.this.mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View title_right_view) {
                }
            });
        }
    }

    /**
     * 初始化视图
     */
    private void initView(){
        initTabs();
        initViewPager();
    }

    private void initTabs(){
        mScrollTabView = (LCGZScrollTabView) mRootView.findViewById(R.id.gzfxdetail_tabs);
        // Tab labels are added in the same order as the fragments in initViewPager, chart then
        // list, so each tab position matches its page.
        mTabAdapter = new LCGZScrollTabsAdapter(mBaseActivity, 2);
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_detail_chart));
        mTabAdapter.add(mRootView.getResources().getString(R.string.gzfx_detail_list));
        mScrollTabView.setAdapter(mTabAdapter);
    }

    private void initViewPager(){
        mViewPager = (ViewPager) mRootView.findViewById(R.id.gzfxdetail_viewpager);
        // Uses the activity's fragment manager; the chart fragment is added first so it is page 0.
        LCGZPagerAdapter adapter = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());
        //图表界面
        adapter.addFragment(new GZFXDetailChartFragment(mResultDetailItem));
        //列表界面
        adapter.addFragment(new GZFXDetailListFragment(mResultDetailItem));
        mViewPager.setAdapter(adapter);
        // The tab view is bound only after the adapter is set on the pager.
        mScrollTabView.setViewPager(mViewPager);
    }

    private void recycleView() {
        // Only these references are dropped here; the pager itself is not touched, so it keeps its
        // adapter and fragments.
        mScrollTabView=null;
        mTabAdapter=null;
        mViewPager=null;
    }

    //============================================系统方法=================================================
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }
}
