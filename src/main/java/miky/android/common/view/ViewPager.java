package miky.android.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's pager: androidx ViewPager under the library's name, so layouts and subclasses
 * (ChildViewPager, AutoScrollViewPager) share one type.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

	/**
	 * Only the code and layout-inflation constructors exist; inflation uses the one with attrs.
	 */
	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
