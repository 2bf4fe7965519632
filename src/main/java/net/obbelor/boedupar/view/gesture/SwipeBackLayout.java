package net.obbelor.boedupar.view.gesture;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root of a BaseActivity screen. A drag that starts at the left edge and goes right moves the
 * screen with the finger; released past a third of the width, the activity finishes, otherwise
 * the screen goes back into place. setEnableGesture(false) turns the drag off.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Width of the left edge strip where a drag may start, in dp.
     */
    private static final int EDGE_SIZE_DP = 20;

    private final Activity mActivity;

    private final int mEdgeSize;

    private final int mTouchSlop;

    private boolean mEnable = true;

    /**
     * The current touch started in the edge strip.
     */
    private boolean mFromEdge;

    private boolean mDragging;

    private float mDownX;

    private float mDownY;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        // 20 dp rounded to pixels, for example 60 at density 3.
        mEdgeSize = (int) (EDGE_SIZE_DP * activity.getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
        if (!enable) {
            // Turning the gesture off mid-drag puts the screen back.
            reset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                // The edge test uses X within this view.
                mFromEdge = ev.getX() <= mEdgeSize;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mFromEdge && isHorizontalDrag(ev)) {
                    mDragging = true;
                    // Takes the gesture from the child, and onTouchEvent then moves the screen.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: keep following it when it started at the edge.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mFromEdge = ev.getX() <= mEdgeSize;
                // Returning true on DOWN keeps the MOVE and UP events coming to this view.
                return mFromEdge || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mFromEdge && isHorizontalDrag(ev)) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Never left of its place, even if the finger goes back past the start.
                    setTranslationX(Math.max(0f, ev.getRawX() - mDownX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Example: a screen 1080 px wide finishes past 360 px.
                    boolean finish = getTranslationX() > getWidth() / 3f;
                    // Reset comes first, so the screen is back in place whether or not the
                    // activity finishes.
                    reset();
                    if (finish) {
                        mActivity.finish();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts the screen back.
                reset();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        // Screen coordinates: the view itself moves while it is dragged.
        float dx = ev.getRawX() - mDownX;
        float dy = ev.getRawY() - mDownY;
        // Only a rightward move beyond the touch slop that is more horizontal than vertical
        // counts. Other drags stay with the children.
        return dx > mTouchSlop && dx > Math.abs(dy);
    }

    private void reset() {
        mDragging = false;
        mFromEdge = false;
        setTranslationX(0f);
    }
}
