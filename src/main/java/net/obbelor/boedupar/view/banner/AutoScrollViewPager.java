/*
 * Decides, before the pager handles each touch, what a swipe past the first or last page does. A
 * down records the start x; each move or up compares the finger's travel with the current item and
 * the adapter's last index, then either hands the gesture to the parent, jumps to the other end on
 * release, or keeps the parent from taking it. Every event is still passed on to the pager itself.
 */
package net.obbelor.boedupar.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

import miky.android.common.view.ViewPager;

/**
 * The banner pager. setSlideBorderMode says what a swipe past the first or last page does:
 * {@link #SLIDE_BORDER_MODE_NONE} nothing, {@link #SLIDE_BORDER_MODE_CYCLE} jumps to the other
 * end, {@link #SLIDE_BORDER_MODE_TO_PARENT} leaves the swipe to the parent view.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int SLIDE_BORDER_MODE_NONE = 0;
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private int mSlideBorderMode = SLIDE_BORDER_MODE_NONE;
    private float mDownX;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideBorderMode(int slideBorderMode) {
        mSlideBorderMode = slideBorderMode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();
        // With mode NONE, no adapter or zero pages, touches go straight to the pager with no
        // border handling.
        if (mSlideBorderMode != SLIDE_BORDER_MODE_NONE && adapter != null && adapter.getCount() > 0) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX();
            } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                int current = getCurrentItem();
                int last = adapter.getCount() - 1;
                float dx = ev.getX() - mDownX;
                // A positive dx means the finger moved right, toward an earlier page. With 3
                // pages, on page 2 (last is 2), dx of -40 makes pastLast true.
                boolean pastFirst = current == 0 && dx > 0;
                boolean pastLast = current == last && dx < 0;
                if (pastFirst || pastLast) {
                    // TO_PARENT lets the parent intercept; CYCLE acts only on release and only
                    // with more than one page, jumping to the far end without animation.
                    if (mSlideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else if (action == MotionEvent.ACTION_UP && last > 0) {
                        // SLIDE_BORDER_MODE_CYCLE
                        setCurrentItem(pastFirst ? last : 0, false);
                    }
                } else if (getParent() != null) {
                    // Inside the range the parent may not intercept, so a vertical scroll parent
                    // cannot steal the sideways drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
