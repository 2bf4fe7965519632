/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). A line chart, drawn plainly: each
 * set as a line (straight, or smoothed for the bezier modes) with circles on its points and its
 * values above them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            ILineDataSet set = mData.getDataSetByIndex(j);
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            // CUBIC_BEZIER is drawn the same way as HORIZONTAL_BEZIER, with both control points at
            // the horizontal midpoint, so unlike MPAndroidChart the set's cubic intensity has no
            // effect.
            boolean smooth = line != null && (line.getMode() == LineDataSet.Mode.CUBIC_BEZIER
                    || line.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER);
            boolean stepped = line != null && line.getMode() == LineDataSet.Mode.STEPPED;
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (smooth) {
                    float midX = (prevX + x) / 2f;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                } else if (stepped) {
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Math.max(1f, dp(line != null ? line.getLineWidth() : 1f)));
            // The whole line takes the set's first colour, whereas MPAndroidChart colours each
            // segment by its own entry's colour when the set has several colours.
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);

            float radius = line != null && line.isDrawCirclesEnabled() ? dp(line.getCircleRadius()) : 0f;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                if (radius > 0) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(line.getCircleColor());
                    canvas.drawCircle(x, y, radius, mPaint);
                    mPaint.setColor(line.getCircleColorHole());
                    canvas.drawCircle(x, y, radius / 2f, mPaint);
                }
                drawValue(canvas, set, j, e, e.getY(), x, y - radius - dp(4));
                pointDrawn(set, j, e, x, y);
            }
        }
    }
}
