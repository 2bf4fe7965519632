/*
 * Keeps a row of tab views in a LinearLayout inside the scroll view and keeps it in step with a
 * ViewPager. With a pager attached, a tab tap only sets the pager's page, and onPageSelected then
 * marks the tab, so the pager holds the selection. mPageTitleTabs decides whether setViewPager
 * builds the tabs from the pager's page titles or keeps the tabs given through setAdapter.
 */
package net.obbelor.boedupar.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedupar.adapter.LCGZTabAdapter;

/**
 * A scrolling row of tabs bound to a ViewPager: tapping a tab shows its page, turning the page
 * selects (and scrolls to) its tab. The tabs come from setAdapter, else from the pager's page titles.
 */
public class LCGZScrollTabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private LinearLayout mContainer;
    private ViewPager mViewPager;
    private boolean mPageTitleTabs = true;// no tabs given through setAdapter: the pager's page titles are the tabs

    public LCGZScrollTabView(Context context) {
        this(context, null);
    }

    public LCGZScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(LCGZTabAdapter adapter) {
        // Tabs given here win over page titles, so a later setViewPager keeps them.
        mPageTitleTabs = false;
        mContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a pager the tab is marked through onPageSelected once the page changes;
                    // without one the tab is marked directly.
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    } else {
                        selectTab(position);
                    }
                }
            });
            mContainer.addView(tab);
        }
        selectTab(0);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            PagerAdapter pages = viewPager.getAdapter();
            if (mPageTitleTabs && pages != null) {
                // Needs the view's context to be an Activity, as the cast shows.
                LCGZScrollTabsAdapter titles = new LCGZScrollTabsAdapter((Activity) getContext(), pages.getCount());
                for (int i = 0; i < pages.getCount(); i++) {
                    titles.add(String.valueOf(pages.getPageTitle(i)));
                }
                // setAdapter clears the flag, so it is set again here: the tabs still came from
                // titles, and a later pager gets its own titles.
                setAdapter(titles);
                mPageTitleTabs = true;
            }
            viewPager.addOnPageChangeListener(this);
            // Marks the tab of the page already showing, since no page change is reported for it.
            selectTab(viewPager.getCurrentItem());
        }
    }

    /**
     * Removes the tabs and lets go of the pager.
     */
    public void recycleAllTab() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // Drops the click listeners, which refer to this view and its pager.
            mContainer.getChildAt(i).setOnClickListener(null);
        }
        mContainer.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager = null;
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View tab = mContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(getResources().getColor(
                        selected ? R.color.lcgz_tab_selected : R.color.lcgz_tab_normal));
            }
        }
        if (position >= 0 && position < mContainer.getChildCount()) {
            final View tab = mContainer.getChildAt(position);
            // Posted so the scroll runs after layout, when the tab's left and width are known.
            // Example: a view 400 wide and a tab at 500 with width 100 scroll to 350, putting the
            // tab at 150..250, the middle.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
