package net.obbelor.boedupar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that does not page on a swipe: pages change only through setCurrentItem (the tab
 * strip), so the charts inside can take horizontal drags.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every drag to the pages' children, such as the charts.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach the pager itself are declined too, so it never drags.
        return false;
    }

    /**
     * Switches without the slide animation, as a swipe never shows the neighbour page.
     */
    @Override
    public void setCurrentItem(int item) {
        // Only this overload is forced, so setCurrentItem(item, true) still animates.
        super.setCurrentItem(item, false);
    }
}
