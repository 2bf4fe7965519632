package net.obbelor.boedupar.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section rows stay at the top while their section scrolls: the last section
 * row above the first visible row is drawn over the top edge, and the next section row pushes it
 * up as it arrives. The adapter tells which row types are sections. The pinned copy is only
 * drawn; touches go to the rows under it.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapter of a PinnedSectionListView.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Whether rows of this view type (getItemViewType) are section rows that pin.
         */
        boolean isItemViewTypePinned(int viewType);
    }

    private OnScrollListener mDelegateOnScrollListener;

    /** The drawn copy of the pinned section row, or null when none is pinned. */
    private View mPinnedView;
    /**
     * Adapter position of the row held in mPinnedView, or -1 when none is pinned.
     */
    private int mPinnedPosition = -1;
    /** How far the next section row has pushed the pinned copy up (0 or less). */
    private int mPinnedOffset;

    /**
     * The adapter the observer is registered on, kept to unregister it. getAdapter can return a
     * header/footer wrapper instead.
     */
    private ListAdapter mObservedAdapter;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The section row may have moved, so the copy is dropped until the next layout or
            // scroll.
            clearPinned();
        }

        @Override
        public void onInvalidated() {
            clearPinned();
        }
    };

    private final OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinned(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        // Calls super because this class's setOnScrollListener only stores the delegate.
        super.setOnScrollListener(mOnScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(mOnScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(mOnScrollListener);
    }

    /**
     * The list keeps its own scroll listener; a listener set here is called from it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mDelegateOnScrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataSetObserver);
        }
        // The old copy belongs to the old adapter.
        clearPinned();
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rows also move without a scroll event, such as after a data change or a resize.
        updatePinned(getFirstVisiblePosition(), getChildCount());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the copy covers them.
        super.dispatchDraw(canvas);
        if (mPinnedView != null) {
            int save = canvas.save();
            // mPinnedOffset is 0 or negative and moves the copy up.
            canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
            canvas.clipRect(0, 0, mPinnedView.getWidth(), mPinnedView.getHeight());
            mPinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private void clearPinned() {
        mPinnedView = null;
        mPinnedPosition = -1;
        mPinnedOffset = 0;
        invalidate();
    }

    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        if (!(mObservedAdapter instanceof PinnedSectionListAdapter) || adapter == null
                || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        // Negative view types, such as header and footer rows, never pin.
        int viewType = adapter.getItemViewType(position);
        return viewType >= 0 && ((PinnedSectionListAdapter) mObservedAdapter).isItemViewTypePinned(viewType);
    }

    private void updatePinned(int firstVisible, int visibleCount) {
        if (visibleCount <= 0 || getChildCount() == 0) {
            if (mPinnedView != null) {
                clearPinned();
            }
            return;
        }
        // Finds the nearest section row at or above the first visible row. The walk grows with the
        // distance to it.
        int section = firstVisible;
        while (section >= 0 && !isPinned(section)) {
            section--;
        }
        View firstChild = getChildAt(0);
        // No section above, or the section row itself is fully in place: nothing to draw over it.
        if (section < 0 || (section == firstVisible && firstChild.getTop() >= getPaddingTop())) {
            if (mPinnedView != null) {
                clearPinned();
            }
            return;
        }
        // Rebuilt only when the section changes.
        if (section != mPinnedPosition || mPinnedView == null) {
            View view = getAdapter().getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Exactly the content width (0 before the first layout), and the row's own height.
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedView = view;
            mPinnedPosition = section;
        }
        int pinnedBottom = getPaddingTop() + mPinnedView.getHeight();
        mPinnedOffset = 0;
        // Starts at 1 because child 0 is the first visible row, which the copy covers. Example:
        // with no padding, a copy 40 high and the next section's top at 25, the offset is -15.
        for (int i = 1; i < visibleCount && i < getChildCount(); i++) {
            if (isPinned(firstVisible + i)) {
                int top = getChildAt(i).getTop();
                if (top < pinnedBottom) {
                    mPinnedOffset = top - pinnedBottom;
                }
                break;
            }
        }
        invalidate();
    }
}
