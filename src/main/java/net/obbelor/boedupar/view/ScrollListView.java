/*
 * A ListView placed inside a ListScrollView that tracks whether the list sits at its top, its
 * bottom or in between. On a downward drag from the top it gives touch control back to the outer
 * scroll view. The scroll listener installed by init updates the position state.
 * dispatchTouchEvent reads that state, compares each y with the last one to find the drag
 * direction, and records whether a gesture has ended. setScrollview must be called before touch
 * events arrive, because move and cancel handling use mScrollView directly.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollListView extends ListView {

    /**
     * Static, so every instance of this list reads and writes one shared position state.
     */
    private static int CURRENT = 0;

    private static final int TOP = 0;
    private static final int MOVE = 1;
    private static final int BOTTOM = 2;

    /**
     * False from ACTION_DOWN until ACTION_UP; exposed through getHandleOver.
     */
    private boolean mHandleOver;

    private ListScrollView mScrollView;

    private int mLastY = 0;

    private int mDy = 0;

    public ScrollListView(Context context) {
        super(context);
        init();
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollListView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // TOP only when the first child is flush with the list top; a partly scrolled
                // first item counts as MOVE.
                if (firstVisibleItem == 0) {
                    final View topChildView = getChildAt(0);
                    if (topChildView != null && topChildView.getTop() == 0) {
                        CURRENT = TOP;
                    } else {
                        CURRENT = MOVE;
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    final View lastChildView = getChildAt(getChildCount() - 1);
                    if (lastChildView != null
                            && lastChildView.getBottom() == getHeight()) {
                        CURRENT = BOTTOM;
                    }
                } else {
                    CURRENT = MOVE;
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mHandleOver = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive mDy means the finger moved down since the last event; for example, y
                // 300 after 290 gives 10.
                mDy = y - mLastY;

                if (mDy > 0) {

                    // Dragging down while at the top calls setIsBottom(false) and lets the outer
                    // view intercept touches again, so it can take over the scroll.
                    if (CURRENT == TOP) {
                        mScrollView.setIsBottom(false);
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mHandleOver = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                // On cancel, calls setIsBottom(true) and allows the outer view to intercept.
                mScrollView.setIsBottom(true);
                mScrollView.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Updated for every action, so the next move compares against this event.
        mLastY = y;

        return super.dispatchTouchEvent(ev);
    }

    public boolean getHandleOver() {
        return mHandleOver;
    }

    public void setScrollview(ListScrollView scrollView) {
        mScrollView = scrollView;
    }

}
