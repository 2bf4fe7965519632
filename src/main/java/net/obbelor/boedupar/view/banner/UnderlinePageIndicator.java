/*
 * Draws a bar one page's share of the content width wide, placed at the pager's current page plus
 * its scroll offset, so it slides with a swipe. Binding registers the view as the pager's
 * page-change listener and forwards every callback to the listener set through
 * setOnPageChangeListener. With fades on, the mFader runnable is posted after a delay and lowers
 * the paint alpha frame by frame to zero; any scroll cancels it and restores full alpha.
 * recycleView removes the pending fade and unbinds.
 */
package net.obbelor.boedupar.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import miky.android.common.view.ViewPager;

import net.obbelor.boedupar.R;

/**
 * A line under the tabs of a pager: as wide as one page's share of the width, it follows the pager
 * while it scrolls. With fades on, the line fades out a moment after the pager comes to rest and
 * shows again when it moves.
 */
public class UnderlinePageIndicator extends View implements PageIndicator {

    private static final int FADE_DELAY = 300;
    private static final int FADE_LENGTH = 400;
    private static final int FADE_FRAME = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mFades = true;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mScrollState;
    private int mCurrentPage;
    private float mPositionOffset;

    private final Runnable mFader = new Runnable() {
        @Override
        public void run() {
            // Stops a fade that was already posted when fades were turned off.
            if (!mFades) {
                return;
            }
            // Each frame removes 255*30/400 = 19 (integer division), so from 255 the bar reaches 0
            // in 14 frames, about 420 ms; Math.max keeps alpha from going negative.
            int alpha = Math.max(mPaint.getAlpha() - 255 * FADE_FRAME / FADE_LENGTH, 0);
            mPaint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.tab_background));
    }

    /**
     * Turning fades off cancels any fade and restores full alpha; turning them on starts a fade
     * after FADE_DELAY.
     */
    public void setFades(boolean fades) {
        if (fades != mFades) {
            mFades = fades;
            removeCallbacks(mFader);
            if (fades) {
                postDelayed(mFader, FADE_DELAY);
            } else {
                mPaint.setAlpha(0xFF);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getSuggestedMinimumHeight();
        // An exact height from the layout wins; otherwise the suggested minimum, or 3 dp when that
        // is zero, e.g. 6 px at density 2.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (height == 0) {
            // a plain line when the layout gives no height
            height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        // After the adapter shrinks, the stored page can be past the end; setCurrentItem moves to
        // the last page and invalidates, so the bar is drawn on the next pass.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        int paddingLeft = getPaddingLeft();
        // With 360 px of content and 3 pages, pageWidth is 120; on page 1 with offset 0.5 the bar
        // spans 180 to 300.
        float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (float) count;
        float left = paddingLeft + pageWidth * (mCurrentPage + mPositionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), mPaint);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // Starts from the pager's own page so the bar matches before any callback.
        mCurrentPage = mViewPager.getCurrentItem();
        invalidate();
        if (mFades) {
            postDelayed(mFader, FADE_DELAY);
        }
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    /** Shows the page at pos (a tab was tapped). */
    public void switchItem(int pos) {
        // Unlike setCurrentItem, does nothing instead of throwing when no pager is bound.
        if (mViewPager != null) {
            setCurrentItem(pos);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Kept so onPageScrolled and onPageSelected can tell a drag or settle from rest.
        mScrollState = state;
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPositionOffset = positionOffset;
        if (mFades) {
            removeCallbacks(mFader);
            mPaint.setAlpha(0xFF);
            // A new fade is scheduled only once the pager sits on a page and the user is not
            // dragging; mid-swipe the bar stays fully visible.
            if (positionOffset <= 0 && mScrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                postDelayed(mFader, FADE_DELAY);
            }
        }
        invalidate();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While scrolling, onPageScrolled already places the bar; only when idle does a selection
        // jump it there directly and clear the offset.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPositionOffset = 0;
            invalidate();
            if (mFades) {
                removeCallbacks(mFader);
                mPaint.setAlpha(0xFF);
                postDelayed(mFader, FADE_DELAY);
            }
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    /** Lets go of the pager and the listener. */
    public void recycleView() {
        // Removes a pending fade so it no longer runs and reposts itself after the view is let go.
        removeCallbacks(mFader);
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager = null;
        }
        mListener = null;
    }
}
