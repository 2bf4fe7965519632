/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). A radar chart, drawn plainly: a web
 * of spokes (one per entry index) and rings, the axis labels at the spokes' ends, and each set
 * as a polygon (outlined, filled when asked) with its values at the vertices. The y axis gives
 * the range (given, else zero to the largest value).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarChart extends PieRadarChartBase<RadarData> {

    private final YAxis mYAxis = new YAxis();
    private float mWebLineWidth = 2.5f;
    private float mWebLineWidthInner = 1.5f;
    private int mWebAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** Width of the spokes, in dp. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
        invalidate();
    }

    /** Width of the rings, in dp. */
    public void setWebLineWidthInner(float width) {
        mWebLineWidthInner = width;
        invalidate();
    }

    /** 0 (invisible) to 255 (opaque). */
    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        int n = 0;
        for (IRadarDataSet set : mData.getDataSets()) {
            n = Math.max(n, set.getEntryCount());
        }
        if (n == 0) {
            return;
        }
        XAxis xAxis = getXAxis();
        float labelRoom = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) * 2.5f : 0f;
        float radius = Math.min(area.width(), area.height()) / 2f - labelRoom;
        if (radius <= 0) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        float min = mYAxis.isAxisMinCustom() ? mYAxis.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float max = mYAxis.isAxisMaxCustom() ? mYAxis.getAxisMaximum() : mData.getYMax();
        if (max <= min) {
            max = min + 1f;
        }
        float step = 360f / n;
        float start = getRotationAngle();

        // The web: spokes and rings.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.argb(mWebAlpha, 122, 122, 122));
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        for (int i = 0; i < n; i++) {
            double a = Math.toRadians(start + i * step);
            canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(a), cy + radius * (float) Math.sin(a), mPaint);
        }
        mPaint.setStrokeWidth(dp(mWebLineWidthInner));
        // The ring count comes from the y axis label count, so six labels give five rings, whereas
        // MPAndroidChart places its rings at the y axis's computed label positions.
        int rings = Math.max(1, mYAxis.getLabelCount() - 1);
        for (int r = 1; r <= rings; r++) {
            float ringRadius = radius * r / rings;
            Path ring = new Path();
            for (int i = 0; i < n; i++) {
                double a = Math.toRadians(start + i * step);
                float x = cx + ringRadius * (float) Math.cos(a);
                float y = cy + ringRadius * (float) Math.sin(a);
                if (i == 0) {
                    ring.moveTo(x, y);
                } else {
                    ring.lineTo(x, y);
                }
            }
            ring.close();
            canvas.drawPath(ring, mPaint);
        }

        // The labels at the spokes' ends: the axis formatter's, else the v2 x labels.
        if (labelRoom > 0) {
            mTextPaint.setTextSize(dp(xAxis.getTextSize()));
            mTextPaint.setColor(xAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            List<String> xVals = mData.getXVals();
            for (int i = 0; i < n; i++) {
                String label;
                if (xAxis.getValueFormatter() != null || xVals == null) {
                    label = xAxis.getFormattedLabel(i);
                } else {
                    label = i < xVals.size() ? xVals.get(i) : null;
                }
                if (label == null) {
                    continue;
                }
                double a = Math.toRadians(start + i * step);
                float lr = radius + labelRoom / 2f;
                canvas.drawText(label, cx + lr * (float) Math.cos(a),
                        cy + lr * (float) Math.sin(a) + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }

        // The y labels along the first spoke.
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mYAxis.getTextSize()));
            mTextPaint.setColor(mYAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            double a = Math.toRadians(start);
            for (int r = 0; r <= rings; r++) {
                float value = min + (max - min) * r / rings;
                String label = mYAxis.getFormattedLabel(value);
                if (label != null) {
                    float rr = radius * r / rings;
                    canvas.drawText(label, cx + rr * (float) Math.cos(a) + dp(2), cy + rr * (float) Math.sin(a), mTextPaint);
                }
            }
        }

        // The sets.
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            IRadarDataSet set = mData.getDataSetByIndex(j);
            RadarDataSet radar = set instanceof RadarDataSet ? (RadarDataSet) set : null;
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                float f = (set.getEntryForIndex(i).getY() - min) / (max - min);
                float r = radius * Math.max(0f, Math.min(1f, f));
                double a = Math.toRadians(start + i * step);
                xs[i] = cx + r * (float) Math.cos(a);
                ys[i] = cy + r * (float) Math.sin(a);
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            path.close();
            if (radar != null && radar.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(radar.getFillColor());
                // The fill alpha here is always 85, which is MPAndroidChart's default, so any fill
                // alpha set on the data set is ignored.
                mPaint.setAlpha(85);
                canvas.drawPath(path, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(dp(radar != null ? radar.getLineWidth() : 2.5f));
            canvas.drawPath(path, mPaint);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                drawValue(canvas, set, j, e, e.getY(), xs[i], ys[i] - dp(4));
                pointDrawn(set, j, e, xs[i], ys[i]);
            }
        }
    }
}
