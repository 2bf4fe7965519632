/*
 * A vertical wheel picker that draws a list of strings around a selected item, with neighbours
 * spaced one item height apart above and below. Touch drags and D-pad keys both turn into pixel
 * deltas fed to trackMotionScroll, which adds them to mOffset and moves the selection by one item
 * whenever the offset passes half an item height. FastScroller is a Runnable posted to this view
 * that replays a Scroller animation, either a fling or a fixed scroll, as deltas into the same
 * trackMotionScroll. When any animation ends it snaps the leftover offset back to zero. onDraw
 * reads mSelectedPosition and mOffset to place items and to blend text sizes between selected and
 * normal.
 */
package net.obbelor.boedupar.view.calender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.Arrays;
import java.util.List;

/**
 * Time view.
 */
public class TimeView extends View {

    private static final String TAG = "WheelView";

    /**
     * Initial selection before any data is set; getItem returns null for it, so no text is drawn.
     */
    static final int INVALID_POSITION = -1;

    private static final int TOUCH_MODE_RESET = 0;
    private static final int TOUCH_MODE_SCROLLING = 1;

    /**
     * These three start as sp/dp values and updateItemParams overwrites them with pixels, so after
     * init they hold pixel sizes.
     */
    private float mSelectedTextSize = 14;
    private float mTextSize = 12;
    private float mItemGap = 15;

    private TextPaint mTextPaint;
    private TextPaint mSelectedTextPaint;
    private StaticLayout mLayout;

    List<String> mWheelDatas;
    private int mSelectedPosition = INVALID_POSITION;

    /** figure how big item height is */
    private int mItemHeight;

    /**
     * Set in onSizeChanged and zero until the first size pass; every draw position is measured
     * from these.
     */
    private int mCenterY;
    private int mCenterX;

    /** offset from the current position */
    private int mOffset;

    /** stand for current touch mode */
    private int mTouchMode = TOUCH_MODE_RESET;

    /**
     * Filled from ViewConfiguration in init; slop gates the start of a drag, and the two
     * velocities bound and gate flings.
     */
    private int mTouchSlop;
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;

    private VelocityTracker mVelocityTracker;
    /**
     * Built in a field initializer, which runs after the View constructor, so getContext is
     * already available to the Scroller.
     */
    private FastScroller mFastScroller = new FastScroller();

    private int mLastMotionX;
    private int mLastMotionY;

    private Drawable mShadeDrawable;
    private Drawable mSelectedDrawble;

    private int mTextColor = Color.rgb(204, 204, 204);
    private int mSelectedColor = Color.BLACK;

    /**
     * The position is stored as given; one outside the data makes getItem return null, so the
     * centre item is not drawn.
     */
    public void setDefault(int position) {
        mSelectedPosition = position;
        postInvalidate();
    }

    /**
     * Replaces the data and resets the selection to 0, but mOffset is kept; a null list is
     * accepted because getCount then reports 0.
     */
    public void setWheelData(List<String> wheelData) {
        mWheelDatas = wheelData;
        mSelectedPosition = 0;
        postInvalidate();
    }

    public void setWheelData(String[] wheelData) {
        // A null or empty array is ignored and the previous data stays in place.
        if (wheelData == null || wheelData.length <= 0) {
            return;
        }
        // Arrays.asList gives a fixed-size list backed by the caller's array.
        mWheelDatas = Arrays.asList(wheelData);
        mSelectedPosition = 0;
        postInvalidate();
    }

    public int getCount() {
        if (mWheelDatas != null) {
            return mWheelDatas.size();
        }
        return 0;
    }

    public String getItem(int position) {
        if (mWheelDatas == null || position < 0 || position >= mWheelDatas.size()) {
            return null;
        }
        return mWheelDatas.get(position);
    }

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCenterX = w / 2;
        mCenterY = h / 2;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // Must run before the paints are built, because they read the converted sizes.
        updateItemParams();

        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(Color.rgb(204, 204, 204));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mSelectedTextPaint = new TextPaint();
        mSelectedTextPaint.setTextSize(mSelectedTextSize);
        mSelectedTextPaint.setColor(Color.BLACK);
        mSelectedTextPaint.setAntiAlias(true);
        mSelectedTextPaint.setTextAlign(Paint.Align.CENTER);

        initShadeDrawable();
    }

    private void initShadeDrawable() {
        // A gradient drawn last over the whole view, on top of the items.
        mShadeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                0, 0, 0, 0, 0, 0, 0,
        });
        mSelectedDrawble = new ColorDrawable(Color.TRANSPARENT);
    }

    private void updateItemParams() {
        // Example with a display scale of 2: 12 sp becomes 24 px, the 15 dp gap becomes 30 px, so
        // mItemHeight is 54.
        mSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mSelectedTextSize, getContext()
                .getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, getContext().getResources()
                .getDisplayMetrics());
        mItemGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mItemGap, getContext().getResources()
                .getDisplayMetrics());
        // Row spacing uses the normal text size, not the larger selected size.
        mItemHeight = (int) (mTextSize + mItemGap);
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        Log.i(TAG, "-------onTouchEvent------- action = " + action);

        final int x = (int) event.getX();
        final int y = (int) event.getY();

        acquireVelocityTrackerAndAddMovement(event);

        // Masking drops the pointer index bits so that only the action kind is switched on.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Until scrolling starts, mLastMotionY stays at the down point, so the slop is
                // measured from where the finger first landed.
                int deltaY = y - mLastMotionY;

                if (mTouchMode != TOUCH_MODE_SCROLLING) {
                    if (Math.abs(deltaY) > mTouchSlop) {
                        // The last point is reset here so the slop distance itself is not applied
                        // as scroll.
                        mTouchMode = TOUCH_MODE_SCROLLING;
                        mLastMotionX = x;
                        mLastMotionY = y;
                    }
                } else {
                    mLastMotionX = x;
                    mLastMotionY = y;
                    trackMotionScroll(deltaY);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchMode == TOUCH_MODE_SCROLLING) {
                    // Non-null because acquireVelocityTrackerAndAddMovement ran at the top of this
                    // same event.
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    final int pointerId = event.getPointerId(0);
                    // Units of 1000 give pixels per second, capped at the maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                    float velocity = velocityTracker.getYVelocity(pointerId);
                    // A fast release flings; a slow one animates the partial offset back so an
                    // item sits centred.
                    if (Math.abs(velocity) > mMinimumFlingVelocity) {
                        mFastScroller.startFling((int) velocity);
                    } else {
                        scrollIntoSlots();
                    }
                }

                // The mode is reset and the tracker released on every up or cancel, even if no
                // scroll began.
                mTouchMode = TOUCH_MODE_RESET;

                releaseVelocityTracker();
                break;
        }

        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw order: selection highlight behind, then the texts, then the shade on top.
        canvas.drawColor(Color.TRANSPARENT);
        drawSelectedDrawable(canvas);
        if (getCount() > 0) {
            drawSelected(canvas);
            drawItems(canvas);
        }
        drawShader(canvas);
    }

    private void drawShader(Canvas canvas) {
        mShadeDrawable.setBounds(0, 0, getWidth(), getHeight());
        mShadeDrawable.draw(canvas);
    }

    private void drawSelectedDrawable(Canvas canvas) {
        if (mSelectedDrawble == null) {
            return;
        }
        Rect rect = new Rect();
        // The highlight band uses the selected text size plus the gap and is centred on mCenterY.
        int h = (int) (mSelectedTextSize + mItemGap);
        rect.set(0, 0, getWidth(), h);
        rect.offset(0, mCenterY - h / 2);
        mSelectedDrawble.setBounds(rect);
        mSelectedDrawble.draw(canvas);
    }

    private void drawSelected(Canvas canvas) {
        int centerY = mCenterY + mOffset;

        drawItem(canvas, mSelectedPosition, mCenterX, centerY);
    }

    private void drawItems(Canvas canvas) {
        int count = getCount();
        int selectedPos = mSelectedPosition;

        int centerX = mCenterX;
        int offset = mOffset;

        // Walks upward from the item above the selection. Example with mCenterY 100, height 54 and
        // offset 0: item sel-1 is at 46 and sel-2 at -8; sel-3 would be at -62, which is below
        // -54, so the loop stops.
        int tempStart = selectedPos - 1;
        while (tempStart >= 0) {
            int centerY = mCenterY + (tempStart - selectedPos) * mItemHeight + offset;

            if (centerY < -mItemHeight) {
                break;
            }

            drawItem(canvas, tempStart, centerX, centerY);

            tempStart--;
        }

        // Walks downward in the same way and stops once an item would lie more than one item
        // height below the bottom edge.
        tempStart = selectedPos + 1;
        while (tempStart < count) {
            int centerY = mCenterY + (tempStart - selectedPos) * mItemHeight + offset;

            if (centerY > (getHeight() + mItemHeight)) {
                break;
            }

            drawItem(canvas, tempStart, centerX, centerY);
            tempStart++;
        }
    }

    private void drawItem(Canvas canvas, int position, int centerX, int centerY) {
        String text = getItem(position);
        if (text == null) {
            return;
        }
        TextPaint paint = position == mSelectedPosition ? mSelectedTextPaint : mTextPaint;

        float currentTextSize = mTextSize;
        // rate is how far, as a fraction of one item, the wheel has moved from rest; the selected
        // text shrinks by it and the neighbour in the drag direction grows by it.
        float rate = Math.abs(mOffset) * 1f / mItemHeight;
        paint.setColor(mSelectedPosition == position ? mSelectedColor : mTextColor);
        paint.setTextSize(currentTextSize);

        if (position == mSelectedPosition) {
            // Example with selected size 28, normal size 24, height 54 and offset 27: rate is 0.5,
            // so the selected text is drawn at 26.
            currentTextSize = mSelectedTextSize - (mSelectedTextSize - mTextSize) * rate;
            paint.setTextSize(currentTextSize);
        }

        // A positive offset moves content down, so the item above the selection grows; a negative
        // one grows the item below.
        if (mOffset > 0) {
            if (position + 1 == mSelectedPosition) {
                currentTextSize = mTextSize + (mSelectedTextSize - mTextSize) * rate;
                paint.setTextSize(currentTextSize);
            }
        } else {
            if (position - 1 == mSelectedPosition) {
                currentTextSize = mTextSize + (mSelectedTextSize - mTextSize) * rate;
                paint.setTextSize(currentTextSize);
            }
        }

        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Shifts the baseline so the glyph box, from top to bottom metric, is centred on centerY.
        float additional = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        canvas.drawText(text, centerX, centerY + additional, paint);
    }

    /**
     * Moves at most one step: more than half an item down selects the previous item, more than
     * half up selects the next, and either end stops the change.
     */
    private int getSelectedIfNeedChange(int offset) {
        int offsetLimit = mItemHeight / 2;
        int position = mSelectedPosition;
        int count = getCount();

        if (offset > offsetLimit) {
            if (position > 0) {
                position--;
            }
        } else if (offset < -offsetLimit) {
            if (position < count - 1) {
                position++;
            }
        }
        return position;
    }

    private void trackMotionScroll(int deltaY) {
        if (deltaY == 0) {
            return;
        }

        int offset = mOffset + deltaY;

        int position = getSelectedIfNeedChange(offset);
        // When the selection cannot move, for example at either end, the offset is clamped to one
        // item height and any running animation stops, so a fling halts at the end of the list.
        if (position == mSelectedPosition || position == INVALID_POSITION) {
            if (offset > mItemHeight) {
                offset = mItemHeight;
                mFastScroller.abortAnimation();
            } else if (offset < -mItemHeight) {
                offset = -mItemHeight;
                mFastScroller.abortAnimation();
            }
        } else {
            // The offset is rebased by one item so the picture stays continuous. Example with
            // height 54: offset 30 selects the previous item and leaves -24.
            mSelectedPosition = position;
            if (offset > 0) {
                offset -= mItemHeight;
            } else if (offset < 0) {
                offset += mItemHeight;
            }
        }
        mOffset = offset;

        invalidate();
    }

    private void scrollIntoSlots() {
        if (mOffset != 0) {
            // Scrolling by -mOffset brings the offset to zero through trackMotionScroll.
            mFastScroller.startScroll(-mOffset);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "------onKeyDown--------keyCode = " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (smoothToPre()) {
                    playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (smoothToNext()) {
                    playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean smoothToPre() {
        return smoothTo(mSelectedPosition - 1);
    }

    private boolean smoothToNext() {
        return smoothTo(mSelectedPosition + 1);
    }

    private boolean smoothTo(int position) {
        int count = getCount();
        if (position >= 0 && position < count) {
            // Moving to the previous item gives +mItemHeight, the same sign as dragging the
            // content down.
            int moveOffset = (mSelectedPosition - position) * mItemHeight;

            if (moveOffset != 0) {
                mFastScroller.startScroll(moveOffset);
                return true;
            }
        }
        return false;
    }

    class FastScroller implements Runnable {

        Scroller mScroller;
        int mLastValue;

        public FastScroller() {
            mScroller = new Scroller(getContext());
        }

        private void startCommon() {
            // Drops any posted frame and stops the current animation, so a new scroll never mixes
            // with an old one.
            removeCallbacks(this);
            mScroller.forceFinished(true);
            mLastValue = 0;
        }

        public void startScroll(int moveOffset) {
            startCommon();
            // Animates Y from 0 to moveOffset over 500 ms; run feeds each frame's difference as a
            // delta.
            mScroller.startScroll(0, 0, 0, moveOffset, 500);
            post(this);
        }

        public void startFling(int velocity) {
            // An upward fling starts at the top of the 0 to MAX_VALUE range so Y has room to
            // decrease; mLastValue starts at the same value so the first delta is measured from
            // it.
            int initialY = velocity < 0 ? Integer.MAX_VALUE : 0;
            this.mLastValue = initialY;
            Log.i(TAG, "-------startUsingVelocity--------initialY = " + initialY);
            // The velocity is halved before the fling, which shortens its travel.
            mScroller.fling(0, initialY, 0, velocity / 2, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            post(this);
        }

        public void abortAnimation() {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
        }

        private void endFling(boolean reset) {
            if (reset) {
                scrollIntoSlots();
            }
        }

        public boolean isFinished() {
            return mScroller.isFinished();
        }

        @Override
        public void run() {
            final Scroller scroller = mScroller;
            // Each frame reads the new Y, applies the change since the last frame, and reposts
            // itself while the Scroller still runs; once it ends, the remainder is snapped back.
            boolean more = scroller.computeScrollOffset();
            final int y = scroller.getCurrY();

            int delta = y - mLastValue;
            trackMotionScroll(delta);
            if (more) {
                mLastValue = y;
                post(this);
            } else {
                endFling(true);
            }
        }
    }

    /**
     * Returns -1 until data is set or setDefault is called.
     */
    public int getSelectedIndex() {
        return mSelectedPosition;
    }
}
