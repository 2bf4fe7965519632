/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves. A plain renderer
 * written from the app's calls: it keeps the line sets and settings it is given and draws them
 * plainly: the x and y axis lines, each point's label under it, y labels (unless NONE), and each
 * line with its gradient fill and dots. Points are spread evenly across the width inside the
 * border spacing; the value range is the axis border values (else the data's). It shows at once
 * (no animation) and runs the animation's end action after layout; tooltips are placed over a
 * point's area; a tap on a point calls the OnEntryClickListener.
 */
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.animation.Animation;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class ChartView extends RelativeLayout {

    private static final int Y_LABEL_STEPS = 4;

    protected final ArrayList<LineSet> mData = new ArrayList<>();
    private final ArrayList<ArrayList<Rect>> mEntriesArea = new ArrayList<>();

    private float mBorderSpacing;
    private boolean mHasBorderValues;
    private float mMinValue, mMaxValue;
    private DecimalFormat mLabelsFormat = new DecimalFormat("#.#");
    private AxisController.LabelPosition mYLabels = AxisController.LabelPosition.OUTSIDE;
    private int mLabelsColor = 0xFF000000;
    private int mAxisColor = 0xFF000000;
    private boolean mXAxis = true;
    private boolean mYAxis = true;

    private Tooltip mTooltip;
    private OnEntryClickListener mEntryListener;
    private boolean mShown;
    private Runnable mPendingEndAction;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        super(context);
        init(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void addData(LineSet set) {
        mData.add(set);
        requestLayout();
        invalidate();
    }

    public ChartView setBorderSpacing(float spacing) {
        mBorderSpacing = spacing;
        return this;
    }

    public ChartView setAxisBorderValues(float minValue, float maxValue) {
        mHasBorderValues = maxValue > minValue;
        mMinValue = minValue;
        mMaxValue = maxValue;
        return this;
    }

    public ChartView setLabelsFormat(DecimalFormat format) {
        mLabelsFormat = format;
        return this;
    }

    public ChartView setYLabels(AxisController.LabelPosition position) {
        mYLabels = position;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        mLabelsColor = color;
        return this;
    }

    public ChartView setAxisColor(int color) {
        mAxisColor = color;
        return this;
    }

    public ChartView setXAxis(boolean show) {
        mXAxis = show;
        return this;
    }

    public ChartView setYAxis(boolean show) {
        mYAxis = show;
        return this;
    }

    public void setTooltips(Tooltip tooltip) {
        mTooltip = tooltip;
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        mEntryListener = listener;
        setClickable(listener != null);
    }

    /** Shows the chart; the animation's end action runs once the chart is laid out. */
    public void show(Animation animation) {
        mShown = true;
        Runnable endAction = animation == null ? null : animation.getEndAction();
        if (endAction != null) {
            if (getWidth() > 0 && !isLayoutRequested()) {
                post(endAction);
            } else {
                mPendingEndAction = endAction;
            }
        }
        requestLayout();
        invalidate();
    }

    public void showTooltip(Tooltip tooltip, boolean animate) {
        if (tooltip.getParent() != this) {
            if (tooltip.getParent() instanceof ViewGroup) {
                ((ViewGroup) tooltip.getParent()).removeView(tooltip);
            }
            tooltip.clampInto(getWidth(), getHeight());
            addView(tooltip);
        } else {
            tooltip.clampInto(getWidth(), getHeight());
            tooltip.requestLayout();
        }
        if (animate) {
            tooltip.animateIn();
        }
    }

    public void dismissAllTooltips() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof Tooltip) {
                removeViewAt(i);
            }
        }
    }

    /** The area around each point of the set, in this view's coordinates (after layout). */
    public ArrayList<Rect> getEntriesArea(int setIndex) {
        return mEntriesArea.get(setIndex);
    }

    public void updateValues(int setIndex, float[] values) {
        mData.get(setIndex).updateValues(values);
    }

    /**
     * Recomputes the tap areas from the current values and redraws straight away; WilliamChart
     * instead animates the change from the old values when the chart was shown with an animation.
     */
    public void notifyDataUpdate() {
        computeEntries();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        computeEntries();
        if (mPendingEndAction != null && mShown) {
            post(mPendingEndAction);
            mPendingEndAction = null;
        }
    }

    // ---- geometry ----

    private float labelHeight() {
        return mTextPaint.getTextSize() * 1.6f;
    }

    private float innerLeft() {
        return getPaddingLeft() + (mYLabels == AxisController.LabelPosition.OUTSIDE ? yLabelWidth() : 0);
    }

    private float innerRight() {
        return getWidth() - getPaddingRight();
    }

    private float innerTop() {
        return getPaddingTop() + mTextPaint.getTextSize();
    }

    private float innerBottom() {
        return getHeight() - getPaddingBottom() - labelHeight();
    }

    private float yLabelWidth() {
        return mTextPaint.measureText(mLabelsFormat.format(maxValue())) + mTextPaint.getTextSize();
    }

    private float minValue() {
        if (mHasBorderValues) {
            return mMinValue;
        }
        float min = 0;
        for (LineSet set : mData) {
            for (int i = 0; i < set.size(); i++) {
                min = Math.min(min, set.getValue(i));
            }
        }
        return min;
    }

    private float maxValue() {
        if (mHasBorderValues) {
            return mMaxValue;
        }
        float max = 0;
        for (LineSet set : mData) {
            for (int i = 0; i < set.size(); i++) {
                max = Math.max(max, set.getValue(i));
            }
        }
        return max > minValue() ? max : minValue() + 1;
    }

    private float xOf(int index, int count) {
        float left = innerLeft() + mBorderSpacing;
        float right = innerRight() - mBorderSpacing;
        return count <= 1 ? (left + right) / 2 : left + (right - left) * index / (count - 1);
    }

    private float yOf(float value) {
        float min = minValue();
        float max = maxValue();
        return innerBottom() - (innerBottom() - innerTop()) * (value - min) / (max - min);
    }

    private void computeEntries() {
        mEntriesArea.clear();
        for (LineSet set : mData) {
            ArrayList<Rect> areas = new ArrayList<>();
            int radius = (int) Math.max(set.getDotsRadius(), 12 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < set.size(); i++) {
                int x = (int) xOf(i, set.size());
                int y = (int) yOf(set.getValue(i));
                areas.add(new Rect(x - radius, y - radius, x + radius, y + radius));
            }
            mEntriesArea.add(areas);
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mPaint.setShader(null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaint.setColor(mAxisColor);
        if (mXAxis) {
            canvas.drawLine(innerLeft(), innerBottom(), innerRight(), innerBottom(), mPaint);
        }
        if (mYAxis) {
            canvas.drawLine(innerLeft(), innerTop(), innerLeft(), innerBottom(), mPaint);
        }

        mTextPaint.setColor(mLabelsColor);
        if (mYLabels != AxisController.LabelPosition.NONE) {
            float min = minValue();
            float max = maxValue();
            mTextPaint.setTextAlign(mYLabels == AxisController.LabelPosition.OUTSIDE ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = mYLabels == AxisController.LabelPosition.OUTSIDE ? innerLeft() - mTextPaint.getTextSize() / 2
                    : innerLeft() + mTextPaint.getTextSize() / 2;
            for (int i = 0; i <= Y_LABEL_STEPS; i++) {
                float value = min + (max - min) * i / Y_LABEL_STEPS;
                canvas.drawText(mLabelsFormat.format(value), x, yOf(value) + mTextPaint.getTextSize() / 3, mTextPaint);
            }
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (!mData.isEmpty()) {
            LineSet first = mData.get(0);
            float y = innerBottom() + mTextPaint.getTextSize() * 1.2f;
            for (int i = 0; i < first.size(); i++) {
                String label = first.getLabel(i);
                if (label != null && !label.isEmpty()) {
                    canvas.drawText(label, xOf(i, first.size()), y, mTextPaint);
                }
            }
        }

        for (LineSet set : mData) {
            drawSet(canvas, set);
        }
    }

    private void drawSet(Canvas canvas, LineSet set) {
        int count = set.size();
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            float x = xOf(i, count);
            float y = yOf(set.getValue(i));
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        int[] gradient = set.getGradientColors();
        if (gradient != null && gradient.length > 1) {
            Path fill = new Path(line);
            fill.lineTo(xOf(count - 1, count), innerBottom());
            fill.lineTo(xOf(0, count), innerBottom());
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setShader(new LinearGradient(0, innerTop(), 0, innerBottom(), gradient,
                    set.getGradientPositions(), Shader.TileMode.MIRROR));
            canvas.drawPath(fill, mPaint);
            mPaint.setShader(null);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getThickness());
        mPaint.setColor(set.getColor());
        canvas.drawPath(line, mPaint);

        if (set.getDotsRadius() > 0) {
            for (int i = 0; i < count; i++) {
                float x = xOf(i, count);
                float y = yOf(set.getValue(i));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getDotsColor());
                canvas.drawCircle(x, y, set.getDotsRadius(), mPaint);
                if (set.getDotsStrokeThickness() > 0) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(set.getDotsStrokeThickness());
                    mPaint.setColor(set.getDotsStrokeColor());
                    canvas.drawCircle(x, y, set.getDotsRadius(), mPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEntryListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int s = 0; s < mEntriesArea.size(); s++) {
                ArrayList<Rect> areas = mEntriesArea.get(s);
                for (int e = 0; e < areas.size(); e++) {
                    if (areas.get(e).contains((int) event.getX(), (int) event.getY())) {
                        mEntryListener.onClick(s, e, areas.get(e));
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
