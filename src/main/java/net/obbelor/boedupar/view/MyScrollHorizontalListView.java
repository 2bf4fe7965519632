package net.obbelor.boedupar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A HorizontalListView for lists inside a vertical scroll view: it is as tall as its tallest row,
 * and while the user drags sideways the scroll view does not take the touch.
 */
public class MyScrollHorizontalListView extends HorizontalListView {

    public MyScrollHorizontalListView(Context context) {
        super(context);
    }

    public MyScrollHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height limit is dropped, and UNSPECIFIED lets the rows set the height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (intercept) {
            // Once this list takes the gesture, the parent may not intercept it until the gesture
            // ends.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }
}
