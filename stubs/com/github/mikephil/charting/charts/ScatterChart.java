/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). A scatter chart, drawn plainly: each
 * entry as its set's shape in its set's colour, with its value above it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

public class ScatterChart extends BarLineChartBase<ScatterData> {

    public enum ScatterShape {
        SQUARE, CIRCLE, TRIANGLE, CROSS, X, CHEVRON_UP, CHEVRON_DOWN
    }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            IScatterDataSet set = mData.getDataSetByIndex(j);
            ScatterShape shape = ScatterShape.SQUARE;
            float size = dp(15f);
            if (set instanceof ScatterDataSet) {
                shape = ((ScatterDataSet) set).getScatterShape();
                size = dp(((ScatterDataSet) set).getScatterShapeSize());
            }
            float half = size / 2f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                if (size > 0) {
                    mPaint.setColor(set.getColor(i));
                    drawShape(canvas, shape, x, y, half);
                }
                drawValue(canvas, set, j, e, e.getY(), x, y - half - dp(3));
                pointDrawn(set, j, e, x, y);
            }
        }
    }

    private void drawShape(Canvas canvas, ScatterShape shape, float x, float y, float half) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(Math.max(1f, half / 3f));
        Path path = new Path();
        switch (shape) {
            case CIRCLE:
                // Always a solid disc here; MPAndroidChart draws a ring when the set has a shape
                // hole radius.
                canvas.drawCircle(x, y, half, mPaint);
                break;
            case TRIANGLE:
                path.moveTo(x, y - half);
                path.lineTo(x + half, y + half);
                path.lineTo(x - half, y + half);
                path.close();
                canvas.drawPath(path, mPaint);
                break;
            case CROSS:
                canvas.drawLine(x - half, y, x + half, y, mPaint);
                canvas.drawLine(x, y - half, x, y + half, mPaint);
                break;
            case X:
                canvas.drawLine(x - half, y - half, x + half, y + half, mPaint);
                canvas.drawLine(x - half, y + half, x + half, y - half, mPaint);
                break;
            case CHEVRON_UP:
                canvas.drawLine(x - half, y + half / 2f, x, y - half / 2f, mPaint);
                canvas.drawLine(x, y - half / 2f, x + half, y + half / 2f, mPaint);
                break;
            case CHEVRON_DOWN:
                canvas.drawLine(x - half, y - half / 2f, x, y + half / 2f, mPaint);
                canvas.drawLine(x, y + half / 2f, x + half, y - half / 2f, mPaint);
                break;
            default:
                canvas.drawRect(x - half, y - half, x + half, y + half, mPaint);
                break;
        }
    }
}
