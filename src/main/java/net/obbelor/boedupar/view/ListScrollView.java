package net.obbelor.boedupar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scroll view around a ScrollListView. Once it has scrolled to its bottom it stops taking the
 * drags, so the list inside scrolls; the list hands them back (setIsBottom(false)) when it is
 * dragged down at its top.
 */
public class ListScrollView extends ScrollView {

    private boolean isBottom;

    public ListScrollView(Context context) {
        super(context);
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While at the bottom it never intercepts, so the inner list gets every drag.
        return !isBottom && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom is reached when the visible bottom meets the child's height. Scrolling back
        // up does not clear the flag; only setIsBottom(false) does.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            isBottom = true;
        }
    }
}
