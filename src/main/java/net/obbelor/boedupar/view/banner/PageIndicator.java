package net.obbelor.boedupar.view.banner;

import miky.android.common.view.ViewPager;

/**
 * <b>功能描述：</b>指示器接口, 一般一个指示器应该有随{@link ViewPager}变化的能力,
 * 所以应该是 {@link ViewPager.OnPageChangeListener} 的子类.
 * <p>
 *     Base interface for a pager indicator.
 * </p>
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 * 给指示器绑定ViewPager控件
	 *
	 * @param view  指定的ViewPager
	 */
	void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 * 给指示器绑定ViewPager控件
	 *
	 * @param view The ViewPager to attach the indicator to
	 * @param initialPosition The ViewPager initial position
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * <p>Set the current page of both the ViewPager and indicator.</p>
	 *
	 * This <strong>must</strong> be used if you need to set the page before
	 * the views are drawn on screen (e.g., default start page).
	 * 
	 * 设置指定当前位置,<strong>在View加载显示到屏幕之前就调用</strong>
	 * 例如默认起始页
	 *
	 * @param item 第i页
	 */
	void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 * 设置页数变化监听
	 *
	 * @param listener
	 *            The pager side page change listener
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Notify the indicator that the fragment list has changed.
	 * 通知数据变化
	 */
	void notifyDataSetChanged();

}
