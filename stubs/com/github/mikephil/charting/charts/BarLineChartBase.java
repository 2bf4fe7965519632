/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). The base of the charts with x and y
 * axes (line, bar, scatter): it works out the axis ranges (given, else from the data), draws
 * the grid, the axis lines, the axis labels (through the axes' formatters) and the left axis'
 * limit lines, and lets the subclass draw its series through px()/py(). The right axis only
 * labels its own range; the data follows the left axis. No zoom or drag.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * Each drawData pass first sets the ranges and the plotting rectangle in the fields, and only then
 * calls drawSeries, so the subclasses' px and py calls map points against that pass's values.
 * Unlike MPAndroidChart, it never draws limit lines on the x axis or the right axis, and never
 * draws right-axis grid lines.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders;

    /** The plotting area and ranges of the current drawing pass. */
    private RectF mContent = new RectF();
    private float mXMin, mXMax, mYMin, mYMax;
    private boolean mInverted;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** The stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** The stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
        invalidate();
    }

    // ---- for subclasses ----

    /** Room (in x units) kept at both ends of the x range, e.g. half a bar. */
    protected float xRangePadding() {
        return 0f;
    }

    /** Whether the automatic y range always takes in zero (bars grow from zero). */
    protected boolean yRangeIncludesZero() {
        return false;
    }

    /** Draws the series; px()/py() map data to the plotting area. */
    protected abstract void drawSeries(Canvas canvas);

    protected float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float py(float y) {
        float f = (y - mYMin) / (mYMax - mYMin);
        return mInverted ? mContent.top + f * mContent.height() : mContent.bottom - f * mContent.height();
    }

    /** A y value moved into the left axis' range. */
    protected float clampY(float y) {
        return Math.max(mYMin, Math.min(mYMax, y));
    }

    protected RectF getContentRect() {
        return mContent;
    }

    // ---- drawing ----

    private float[] yRange(YAxis axis) {
        float dataMin = mData.getYMin();
        float dataMax = mData.getYMax();
        if (yRangeIncludesZero()) {
            dataMin = Math.min(dataMin, 0f);
            dataMax = Math.max(dataMax, 0f);
        }
        float range = Math.abs(dataMax - dataMin);
        if (range == 0f) {
            range = Math.abs(dataMax) > 0f ? Math.abs(dataMax) : 1f;
        }
        // Below the data the margin is always 10% of the range, whatever the axis' space-bottom
        // setting, which MPAndroidChart uses for that margin.
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum()
                : (yRangeIncludesZero() && dataMin >= 0f ? 0f : dataMin - range * 0.1f);
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax + range * axis.getSpaceTop() / 100f;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private float widestLabel(YAxis axis, float[] range) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0;
        int n = axis.getLabelCount();
        for (int i = 0; i < n; i++) {
            String label = axis.getFormattedLabel(range[0] + (range[1] - range[0]) * i / (n - 1));
            if (label != null) {
                widest = Math.max(widest, mTextPaint.measureText(label));
            }
        }
        return widest;
    }

    private boolean labelsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        XAxis xAxis = getXAxis();
        float pad = xRangePadding();
        mXMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : mData.getXMin() - pad;
        mXMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : mData.getXMax() + pad;
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
            mXMin -= 1f;
        }
        float[] left = yRange(mAxisLeft);
        float[] right = yRange(mAxisRight);
        mYMin = left[0];
        mYMax = left[1];
        mInverted = mAxisLeft.isInverted();

        mContent = new RectF(area);
        if (labelsOutside(mAxisLeft)) {
            mContent.left += widestLabel(mAxisLeft, left) + dp(6);
        }
        if (labelsOutside(mAxisRight)) {
            mContent.right -= widestLabel(mAxisRight, right) + dp(6);
        }
        float xLabelHeight = dp(xAxis.getTextSize()) * 1.3f + dp(4);
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        XAxis.XAxisPosition position = xAxis.getPosition();
        if (xLabels && (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED)) {
            mContent.bottom -= xLabelHeight;
        }
        if (xLabels && (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED)) {
            mContent.top += xLabelHeight;
        }
        // Room for the top and bottom y labels, which sit centred on their values.
        mContent.top += dp(mAxisLeft.getTextSize()) / 2f;
        mContent.bottom -= dp(mAxisLeft.getTextSize()) / 2f;
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        canvas.save();
        canvas.clipRect(mContent.left - dp(8), mContent.top - dp(24), mContent.right + dp(8), mContent.bottom + dp(8));
        drawSeries(canvas);
        canvas.restore();
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawAxisLines(canvas);
        if (xLabels) {
            drawXLabels(canvas, xAxis);
        }
        drawYLabels(canvas, mAxisLeft, left, true);
        drawYLabels(canvas, mAxisRight, right, false);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
    }

    /** The x positions that get a label: every granularity step inside the range, thinned out. */
    private float[] xLabelPositions(XAxis axis) {
        float step = axis.getGranularity() > 0f ? axis.getGranularity() : 1f;
        float start = (float) Math.ceil(mXMin / step) * step;
        int max = Math.max(axis.getLabelCount(), 2) * 2;
        while ((mXMax - start) / step + 1 > max) {
            step *= 2;
        }
        int count = (int) Math.floor((mXMax - start) / step + 1e-4) + 1;
        float[] positions = new float[Math.max(count, 0)];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = start + i * step;
        }
        return positions;
    }

    private void drawGrid(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        // Grid lines here are always 0.5dp wide, whatever width is set on the axis, and only the x
        // axis and the left axis get them. MPAndroidChart uses each axis' grid line width and also
        // draws the right axis' grid.
        mPaint.setStrokeWidth(dp(0.5f));
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(xAxis.getGridColor());
            for (float v : xLabelPositions(xAxis)) {
                float x = px(v);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            int n = mAxisLeft.getLabelCount();
            for (int i = 0; i < n; i++) {
                float y = py(mYMin + (mYMax - mYMin) * i / (n - 1));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        // Only the left axis' list is read, so limit lines added to the x axis or the right axis
        // never show, though MPAndroidChart draws them.
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            if (!line.isEnabled() || line.getLimit() < mYMin || line.getLimit() > mYMax) {
                continue;
            }
            float y = py(line.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(Math.max(1f, dp(line.getLineWidth())));
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            String label = line.getLabel();
            if (label == null || label.length() == 0) {
                continue;
            }
            mTextPaint.setTextSize(dp(line.getTextSize()));
            mTextPaint.setColor(line.getTextColor());
            LimitLine.LimitLabelPosition position = line.getLabelPosition();
            boolean leftSide = position == LimitLine.LimitLabelPosition.LEFT_TOP || position == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
            boolean above = position == LimitLine.LimitLabelPosition.LEFT_TOP || position == LimitLine.LimitLabelPosition.RIGHT_TOP;
            mTextPaint.setTextAlign(leftSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float x = leftSide ? mContent.left + dp(4) : mContent.right - dp(4);
            float ty = above ? y - dp(3) : y + mTextPaint.getTextSize() + dp(1);
            canvas.drawText(label, x, ty, mTextPaint);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        // Axis lines are always gray and 1dp wide here, whatever axis-line colour and width the
        // axes carry; MPAndroidChart applies those settings.
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            XAxis.XAxisPosition position = xAxis.getPosition();
            if (position != XAxis.XAxisPosition.TOP && position != XAxis.XAxisPosition.TOP_INSIDE) {
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE
                    || position == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void drawXLabels(Canvas canvas, XAxis axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textHeight = mTextPaint.getTextSize();
        float[] positions = xLabelPositions(axis);
        float step = positions.length > 1 ? positions[1] - positions[0] : axis.getGranularity();
        XAxis.XAxisPosition position = axis.getPosition();
        for (float v : positions) {
            float at = axis.isCenterAxisLabelsEnabled() ? v + step / 2f : v;
            if (at > mXMax + 1e-4f) {
                continue;
            }
            String label = axis.getFormattedLabel(v);
            if (label == null || label.length() == 0) {
                continue;
            }
            float half = mTextPaint.measureText(label) / 2f;
            float x = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, px(at)));
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawText(label, x, mContent.bottom + textHeight + dp(3), mTextPaint);
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawText(label, x, mContent.top - dp(4), mTextPaint);
            }
            if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                canvas.drawText(label, x, mContent.bottom - dp(4), mTextPaint);
            }
            if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                canvas.drawText(label, x, mContent.top + textHeight + dp(2), mTextPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] range, boolean leftSide) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (leftSide) {
            mTextPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mContent.left - dp(4) : mContent.left + dp(4);
        } else {
            mTextPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mContent.right + dp(4) : mContent.right - dp(4);
        }
        float min = range[0];
        float max = range[1];
        int n = axis.getLabelCount();
        for (int i = 0; i < n; i++) {
            // The labels are placed at n evenly split values from min to max, as MPAndroidChart
            // does only when the label count is forced. Otherwise the library rounds them to even
            // steps.
            float value = min + (max - min) * i / (n - 1);
            String label = axis.getFormattedLabel(value);
            if (label == null) {
                continue;
            }
            float f = (value - min) / (max - min);
            float y = axis.isInverted() ? mContent.top + f * mContent.height() : mContent.bottom - f * mContent.height();
            canvas.drawText(label, x, y + mTextPaint.getTextSize() / 3f - dp(axis.getYOffset()) + dp(5), mTextPaint);
        }
    }
}
