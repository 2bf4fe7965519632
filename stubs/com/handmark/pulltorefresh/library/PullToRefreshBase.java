/*
 * Stand-in for handmark PullToRefresh (com.handmark.pulltorefresh.library), which no registry
 * serves. A working replacement written from the app's calls: a vertical layout around a
 * scrollable view with a pull indicator at each end. Dragging the view down while it is at its
 * start (or up while it is at its end, when the Mode allows it) and letting go past a threshold
 * shows "refreshing" in that indicator and calls the OnRefreshListener; onRefreshComplete() hides
 * the indicator again. No scrolling animations, sounds or styled attributes.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.obbelor.boedupar.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pull moves the indicator by half the finger's travel. */
    private static final float FRICTION = 2f;
    /** Pull distance (dp) past which letting go starts a refresh. */
    private static final int THRESHOLD_DP = 56;

    private T mRefreshableView;
    private FrameLayout mHeaderFrame, mFooterFrame;
    private TextView mHeaderText, mFooterText;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;

    private boolean mRefreshing;
    private boolean mHeaderShown;
    private boolean mBeingDragged;
    private boolean mPullFromStart;
    private float mDownX, mDownY;
    private int mTouchSlop;
    private int mThreshold;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
        mHeaderText = createIndicator(context);
        mFooterText = createIndicator(context);
        mHeaderFrame = new FrameLayout(context);
        mHeaderFrame.addView(mHeaderText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterFrame = new FrameLayout(context);
        mFooterFrame.addView(mFooterText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        addRefreshableView(mRefreshableView, mHeaderFrame, mFooterFrame);
    }

    private TextView createIndicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setVisibility(GONE);
        return tv;
    }

    /** Creates the scrollable view this layout wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first row at the top, so a downward pull may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last row at the bottom, so an upward pull may start. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Places the view and the two indicators (each a frame that is empty while hidden). By
     * default the indicators sit above and below the view.
     */
    protected void addRefreshableView(T refreshableView, View header, View footer) {
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** True while the refresh in progress was started from the start (top) end. */
    public boolean isHeaderShown() {
        return mHeaderShown;
    }

    public void onRefreshComplete() {
        // Resets even when no refresh is running, which also hides an indicator pulled mid-drag;
        // the library resets only while refreshing.
        mRefreshing = false;
        mHeaderShown = false;
        hideIndicator(mHeaderText);
        hideIndicator(mFooterText);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, touches pass on to the view, so it still scrolls; the library by
        // default swallows moves during a refresh.
        if (!pullAllowed()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullAllowed()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mBeingDragged = false;
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    checkDragStart(ev);
                }
                if (mBeingDragged) {
                    showPull(pullDistance(ev));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance(ev) >= mThreshold) {
                        startRefresh(mPullFromStart);
                    } else {
                        hideIndicator(mPullFromStart ? mHeaderText : mFooterText);
                    }
                }
                return true;
        }
        return false;
    }

    private boolean pullAllowed() {
        return !mRefreshing && (mMode.permitsPullFromStart() || mMode.permitsPullFromEnd());
    }

    private void checkDragStart(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mBeingDragged = true;
            mPullFromStart = true;
        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mBeingDragged = true;
            mPullFromStart = false;
        }
    }

    private int pullDistance(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float d = mPullFromStart ? dy : -dy;
        return (int) (Math.max(0, d) / FRICTION);
    }

    /** Shows the pulled indicator, as tall as the pull, with "pull" or "release" text. */
    private void showPull(int distance) {
        TextView indicator = mPullFromStart ? mHeaderText : mFooterText;
        if (distance >= mThreshold) {
            indicator.setText(R.string.pulltorefresh_release_label);
        } else {
            indicator.setText(mPullFromStart ? R.string.pulltorefresh_pull_label : R.string.pulltorefresh_pull_up_label);
        }
        setIndicatorHeight(indicator, distance);
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        mHeaderShown = fromStart;
        TextView indicator = fromStart ? mHeaderText : mFooterText;
        indicator.setText(R.string.pulltorefresh_refreshing_label);
        setIndicatorHeight(indicator, mThreshold);
        onRefreshStarted(fromStart);
        // Called at once, from inside the touch event; the library by default calls it only after
        // the indicator has scrolled into view.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** Lets a subclass bring the shown indicator into view. */
    protected void onRefreshStarted(boolean fromStart) {
    }

    private void setIndicatorHeight(TextView indicator, int height) {
        ViewGroup.LayoutParams lp = indicator.getLayoutParams();
        lp.height = height;
        indicator.setLayoutParams(lp);
        indicator.setVisibility(VISIBLE);
    }

    private void hideIndicator(TextView indicator) {
        indicator.setVisibility(GONE);
    }
}
