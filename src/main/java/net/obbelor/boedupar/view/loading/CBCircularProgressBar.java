/*
 * Draws a ring centred in the view's padded area: first a full background circle, then a
 * round-capped arc that starts at twelve o'clock and sweeps clockwise by progress times 360
 * degrees. The colour and thickness setters change the two shared Paint objects and call
 * invalidate, so the next onDraw uses the new values.
 */
package net.obbelor.boedupar.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0..1): the progress colour over the
 * background colour, the ring as thick as the wheel size (px).
 */
public class CBCircularProgressBar extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;
    private int mWheelSize = 6;

    public CBCircularProgressBar(Context context) {
        this(context, null);
    }

    public CBCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackgroundPaint.setColor(Color.LTGRAY);
        mProgressPaint.setColor(Color.DKGRAY);
        // Gives both paints the default thickness, so a bar that never calls setWheelSize still
        // draws a 6 px ring.
        setWheelSize(mWheelSize);
    }

    public float getProgress() {
        return mProgress;
    }

    /** Used by the animator of CircleProgressHelper ("progress" property). */
    public void setProgress(float progress) {
        // Clamped to 0..1, so 1.5 draws a full ring and -0.2 an empty one.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        mBackgroundPaint.setStrokeWidth(wheelSize);
        mProgressPaint.setStrokeWidth(wheelSize);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mWheelSize / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Each edge is inset by half the stroke, because a stroke is centred on the oval's edge
        // and would otherwise spill past the square. For a 100×60 view with no padding and a 6 px
        // wheel, size is 60, left 20 and top 0, so the oval is (23, 3, 77, 57).
        mOval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mOval, 0, 360, false, mBackgroundPaint);
        // -90 degrees is the top of the ring, so a progress of 0.25 sweeps 90 degrees and ends at
        // three o'clock.
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mProgressPaint);
    }
}
