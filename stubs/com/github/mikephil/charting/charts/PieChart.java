/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). A pie chart, drawn plainly: a slice
 * per entry in its set's colour, an optional hole, and each slice's label and value (as a
 * percentage when asked) inside the slice or outside it on a short line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Values are shown as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
        invalidate();
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        IPieDataSet set = mData.getDataSetByIndex(0);
        PieDataSet pie = set instanceof PieDataSet ? (PieDataSet) set : null;
        boolean labelsOutside = pie != null && pie.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean valuesOutside = pie != null && pie.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(area.width(), area.height()) / 2f;
        if (labelsOutside || valuesOutside) {
            radius *= 0.65f;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        if (total <= 0) {
            return;
        }
        float angle = getRotationAngle();
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        // The hole here is always filled white and has no translucent ring around it, whereas
        // MPAndroidChart draws a 55% transparent circle around the hole by default.
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, mPaint);
        }

        angle = getRotationAngle();
        float insideRadius = mDrawHole ? radius * 0.75f : radius * 0.6f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = (PieEntry) set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getY()) / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            float value = mUsePercentValues ? Math.abs(entry.getY()) / total * 100f : entry.getY();
            String label = mDrawEntryLabels ? entry.getLabel() : null;

            float outX = 0, outY = 0;
            if ((labelsOutside && label != null) || (valuesOutside && set.isDrawValuesEnabled())) {
                float part1 = radius * (1f + (pie != null ? pie.getValueLinePart1Length() : 0.3f) * 0.5f);
                float part2 = radius * (pie != null ? pie.getValueLinePart2Length() : 0.4f) * 0.5f;
                float x1 = cx + radius * cos;
                float y1 = cy + radius * sin;
                float x2 = cx + part1 * cos;
                float y2 = cy + part1 * sin;
                outX = x2 + (cos >= 0 ? part2 : -part2);
                outY = y2;
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(pie != null ? pie.getValueLineColor() : Color.BLACK);
                canvas.drawLine(x1, y1, x2, y2, mPaint);
                canvas.drawLine(x2, y2, outX, outY, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                outX += cos >= 0 ? dp(2) : -dp(2);
            }
            float inX = cx + insideRadius * cos;
            float inY = cy + insideRadius * sin;

            float labelHeight = dp(mEntryLabelTextSize);
            if (label != null) {
                mTextPaint.setTextSize(labelHeight);
                mTextPaint.setColor(mEntryLabelColor);
                if (labelsOutside) {
                    mTextPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.drawText(label, outX, outY - dp(2), mTextPaint);
                } else {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, inX, inY - dp(2), mTextPaint);
                }
            }
            float valueX = valuesOutside ? outX : inX;
            float valueY = (valuesOutside ? outY : inY) + dp(set.getValueTextSize()) + dp(2);
            if (valuesOutside) {
                float width = measureValue(set, value, entry);
                valueX += cos >= 0 ? width / 2f : -width / 2f;
            }
            drawValue(canvas, set, 0, entry, value, valueX, valueY);
            pointDrawn(set, 0, entry, cx + radius * 0.5f * cos, cy + radius * 0.5f * sin);
            angle += sweep;
        }
    }

    private float measureValue(IPieDataSet set, float value, PieEntry entry) {
        if (set.getValueFormatter() == null) {
            return 0f;
        }
        String text = set.getValueFormatter().getFormattedValue(value, entry, 0, mViewPortHandler);
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        return text == null ? 0f : mTextPaint.measureText(text);
    }
}
