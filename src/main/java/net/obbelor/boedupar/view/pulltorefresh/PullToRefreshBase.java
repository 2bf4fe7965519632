package net.obbelor.boedupar.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import net.obbelor.boedupar.R;

/**
 * A container that refreshes its scrolling view (the "refreshable view") when the user pulls it
 * past its start or end. A loading layout sits hidden above (header) and below (footer) the view;
 * pulling at the top shows the header, pulling at the bottom the footer. Released far enough, the
 * layout stays in view showing "正在刷新…" and the refresh listener runs; onRefreshComplete hides
 * it again.
 * <p>
 * Which ends can be pulled is set with setMode; the listener is told which end was pulled.
 * Subclasses create the refreshable view and tell when it is scrolled to its start or end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which ends of the view can be pulled to refresh.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Called when a pull from the start (down) or from the end (up) is released far enough.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Called when the last item of a list or grid scrolls into view.
     */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * The pull moves the content by the finger's travel divided by this.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length in ms of the settle animations after a release and on completion.
     */
    private static final int SCROLL_DURATION = 200;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mLoadingHeight;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * The end being pulled or refreshed. It selects the layout and the listener method, and keeps
     * its value after a refresh until the next drag starts.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;

    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;

    private OnRefreshListener2<T> mOnRefreshListener2;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * The attributes also reach the refreshable view, so a layout can set its divider, columns
     * and the like on this element.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = getResources().getDimensionPixelSize(R.dimen.ptr_loading_height);

        // This runs inside the base constructor, before any subclass field is set. Implementations
        // must not rely on their own fields.
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        // Index -1 appends, so the children are ordered header, refreshable view, footer. The
        // negative padding below depends on that order.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // Zero height with weight 1 gives the refreshable view all the space left over by the two
        // layouts.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // Negative padding puts the header just above and the footer just below the visible area;
        // pulling scrolls the container to bring one of them in.
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
    }

    /**
     * Creates the view that scrolls and is refreshed.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the refreshable view shows its very start, so a further pull down refreshes.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the refreshable view shows its very end, so a further pull up refreshes.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    private boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * Ends the refresh: the loading layout scrolls out of view and returns to its pull text.
     */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so extra calls are harmless.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, touches go straight to the refreshable view. A new pull cannot start
        // until onRefreshComplete.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has begun, the rest of the gesture belongs to this container.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = ev.getY();
                mLastMotionX = ev.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float dy = y - mLastMotionY;
                float dx = ev.getX() - mLastMotionX;
                // Only a mostly vertical move past the touch slop starts a pull. Horizontal moves
                // and small jitters stay with the child.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // dy > 0 is a downward finger move, which is a pull from the start. The view
                    // must already show its top.
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        startDrag(Mode.PULL_FROM_START, y);
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        startDrag(Mode.PULL_FROM_END, y);
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = ev.getY();
                mLastMotionX = ev.getX();
                // Returning false here means no move or up events follow, so the gesture is taken
                // only when an end is reached.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = ev.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Released at or past the loading height, the pull becomes a refresh; any
                    // shorter pull springs back.
                    setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag(Mode mode, float y) {
        mCurrentMode = mode;
        // The drag is measured from the point where the slop was passed, so the slop itself does
        // not move the content.
        mInitialMotionY = mLastMotionY = y;
        mIsBeingDragged = true;
    }

    /**
     * Follows the finger: the container scrolls by a fraction of the pull (at most its own
     * height), and the text turns to "release" once the whole loading layout is in view.
     */
    private void pullEvent() {
        // Positive travel is an upward finger move. For example, 120 px up with a friction of 2
        // scrolls the footer 60 px into view. For the header the scroll is negative.
        float travel = mInitialMotionY - mLastMotionY;
        // Moving the finger back past the start point clamps to 0 instead of pulling in the other
        // layout.
        int scroll = mCurrentMode == Mode.PULL_FROM_END
                ? Math.round(Math.max(travel, 0) / FRICTION)
                : Math.round(Math.min(travel, 0) / FRICTION);
        // The scroll never goes beyond the container's height, or the loading height if that is
        // larger.
        int limit = Math.max(getHeight(), mLoadingHeight);
        scroll = Math.max(-limit, Math.min(limit, scroll));
        // A finger move takes over from any settle animation still running.
        stopScrollAnimation();
        scrollTo(0, scroll);
        if (scroll != 0) {
            // Below the loading height the layout is only partly in view. At or past it, a release
            // refreshes.
            if (Math.abs(scroll) < mLoadingHeight) {
                // The state is set only when it changes, so the layout text is updated once per
                // crossing rather than on every move.
                if (mState != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH);
                }
            } else if (mState != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private LoadingLayout getCurrentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void setState(State state) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                smoothScrollTo(0);
                // Both layouts are reset because either one may have been pulled.
                mHeaderLayout.reset();
                mFooterLayout.reset();
                break;
            case PULL_TO_REFRESH:
                getCurrentLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                getCurrentLayout().releaseToRefresh();
                break;
            case REFRESHING:
                getCurrentLayout().refreshing();
                // Keeps exactly one loading height in view while the listener works. A negative
                // scroll shows the header.
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mLoadingHeight : -mLoadingHeight);
                // The state and scroll are set before the listener runs, so it can call
                // onRefreshComplete straight away.
                callRefreshListener();
                break;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        // Cancels the running animation first, so two animators never drive the scroll at once.
        stopScrollAnimation();
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private void stopScrollAnimation() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running animation so it does not keep scrolling a detached view.
        stopScrollAnimation();
        super.onDetachedFromWindow();
    }
}
