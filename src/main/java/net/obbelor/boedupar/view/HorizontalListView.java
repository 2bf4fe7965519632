/*
 * Shows an adapter's rows side by side and scrolls them sideways without scrolling the view
 * itself: each row is laid out at its content position minus mScrollOffset, and scrolling shifts
 * the children in place. Drags, flings and taps go through one GestureDetector, and a fling runs a
 * Scroller that computeScroll steps on each frame. A change in the adapter's data drops all rows,
 * and the next measure or layout builds them again, so child index and adapter position stay the
 * same.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its rows out side by side and scrolls horizontally (course names, answer
 * photo slots). Every row of the adapter is made at once, so it suits the short lists it shows.
 * A tap on a row that does not take the touch itself reports an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** How far the rows are scrolled to the left, in pixels. */
    private int mScrollOffset;
    /**
     * Width of all rows plus both paddings, set by onLayout; until the first layout it is 0, so
     * maxOffset is 0 and nothing scrolls.
     */
    private int mContentWidth;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private final int mTouchSlop;
    private float mDownX, mDownY;

    /**
     * Any data change drops every row and asks for a new layout; the scroll offset is kept, and
     * onLayout pulls it back if the content got shorter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling when a new touch lands; returning true lets the detector
                // go on to report scrolls and taps for this gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the new one, so moving the finger left
                // (positive distance) raises the offset and shows rows further right.
                scrollRowsTo(mScrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated for the same reason: a swipe to the left has a negative
                // velocity but must raise the offset. The fling stays within 0..maxOffset.
                mScroller.fling(mScrollOffset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child index i is used as the adapter position, which holds because fillRows
                // makes one child per item, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts at its left end, unlike a data change, which keeps the offset.
        mScrollOffset = 0;
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // Scrolls so the row sits at the left padding. Example: padding 10, row at content x
            // 210 and offset 50 give left 160 and target 160 + 50 − 10 = 200; after the scroll the
            // row's left is 210 − 200 = 10.
            scrollRowsTo(getChildAt(position).getLeft() + mScrollOffset - getPaddingLeft());
        }
    }

    private void reset() {
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    private void fillRows() {
        // Rows are built only when there are none, so the calls from both onMeasure and onLayout
        // build them once per reset.
        if (mAdapter == null || getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillRows();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int padV = getPaddingTop() + getPaddingBottom();
        // With an exact height the rows get that height less padding; otherwise they measure
        // freely and the view wraps the tallest.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - padV), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only a positive pixel width or height in the row's params is imposed; WRAP_CONTENT
            // and MATCH_PARENT widths are measured unbounded.
            int childWidthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : childHeightSpec;
            child.measure(childWidthSpec, heightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Example: at most 200 px, tallest row 80 px and padding 5 + 5 give a height of 90.
            height = Math.min(heightSize, maxChildHeight + padV);
        } else {
            height = maxChildHeight + padV;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        fillRows();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x - mScrollOffset, getPaddingTop(), x - mScrollOffset + w,
                    getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
        mContentWidth = x + getPaddingRight();
        // Clamps an offset left too large after rows were removed or the view grew wider.
        if (mScrollOffset > maxOffset()) {
            scrollRowsTo(maxOffset());
        }
    }

    private int maxOffset() {
        // Example: content 800 px wide in a 300 px view allows offsets 0..500.
        return Math.max(0, mContentWidth - getWidth());
    }

    private void scrollRowsTo(int offset) {
        int target = Math.max(0, Math.min(offset, maxOffset()));
        // Children move by the old offset minus the new one, so a larger offset shifts them left;
        // no layout pass is needed.
        int dx = mScrollOffset - target;
        if (dx != 0) {
            mScrollOffset = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // On each frame while the fling runs, moves to the scroller's position and asks for the
        // next frame.
        if (mScroller.computeScrollOffset()) {
            scrollRowsTo(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    /**
     * Takes the touch from the rows once it turns into a horizontal drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The DOWN goes to the detector here because a row that takes the touch would
                // otherwise keep the detector from seeing the start of the gesture.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mGesture.onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Returning true takes the later events from the row (it gets a cancel) and sends
                // them to onTouchEvent. Example: with a slop of 8, a move of 20 px across and 5
                // down is taken, 20 across and 30 down is not.
                return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
