/*
 * Checks the start and end readiness of AbsListView-based refreshable views by looking at their
 * first and last child rows. The class also registers itself as the inner view's scroll listener:
 * onScroll records whether the end has been reached, and onScrollStateChanged fires the last-item
 * listener when scrolling stops with that flag set.
 */
package net.obbelor.boedupar.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * The common part of the list and grid versions: pull readiness from the first and last rows,
 * and the last-item-visible callback.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AbsListView holds a single scroll listener, so a listener set later on the inner view
        // replaces this one and the last-item callback stops.
        getRefreshableView().setOnScrollListener(this);
    }

    /**
     * The listener is called once each time the last item comes into view while scrolling.
     */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts as reached when the visible rows come within one of the end. With 20 items, first
        // 15 and 4 visible, 19 >= 19 gives true.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling comes to rest, not while a fling is still moving.
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        // A list with no adapter, no items or no laid-out children counts as ready, so it can
        // always be pulled.
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        View first = view.getChildAt(0);
        // Ready only when position 0 is on screen and its top has not moved above the top padding.
        return view.getFirstVisiblePosition() <= 0 && first.getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        // The end mirrors the start: the last position must be on screen and the bottom of its row
        // must sit no lower than the bottom padding.
        return view.getLastVisiblePosition() >= view.getCount() - 1
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
