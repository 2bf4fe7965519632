/*
 * Stand-in for radarview (net.obnebex.q.radarview), which no registry serves. A plain renderer
 * written from the app's calls: it keeps the vertex labels, the per-vertex maxima and the series
 * it is given and draws them plainly: a web of concentric polygons with spokes, a labelled vertex
 * for each axis, and each series as a translucent polygon with its outline and, if asked, its
 * values. No rotation, animation or touch handling.
 */
package net.obnebex.q.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {

    private static final int WEB_LAYERS = 4;

    private final List<String> mVertexText = new ArrayList<>();
    private final List<Float> mMaxValues = new ArrayList<>();
    private final List<RadarData> mData = new ArrayList<>();
    private int mVertexTextColor = Color.DKGRAY;
    private int mVertexTextOffset;

    private final Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final DecimalFormat mValueFormat = new DecimalFormat("#.#");

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebPaint.setStyle(Paint.Style.STROKE);
        mWebPaint.setColor(Color.LTGRAY);
        mWebPaint.setStrokeWidth(1f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setVertexText(List<String> vertexText) {
        mVertexText.clear();
        if (vertexText != null) {
            mVertexText.addAll(vertexText);
        }
        invalidate();
    }

    public void setMaxValues(List<Float> maxValues) {
        mMaxValues.clear();
        if (maxValues != null) {
            mMaxValues.addAll(maxValues);
        }
        invalidate();
    }

    public void addData(RadarData data) {
        mData.add(data);
        invalidate();
    }

    public void setVertexTextColor(int color) {
        mVertexTextColor = color;
        invalidate();
    }

    public void setVertexTextOffset(int offset) {
        mVertexTextOffset = offset;
        invalidate();
    }

    private int vertexCount() {
        int count = mVertexText.size();
        for (RadarData data : mData) {
            count = Math.max(count, data.getValues().size());
        }
        return count;
    }

    /** The value at the rim for vertex i: its own maximum, else the largest value shown. */
    private float maxAt(int i) {
        if (i < mMaxValues.size() && mMaxValues.get(i) != null && mMaxValues.get(i) > 0) {
            return mMaxValues.get(i);
        }
        float max = 0;
        for (Float m : mMaxValues) {
            if (m != null) {
                max = Math.max(max, m);
            }
        }
        for (RadarData data : mData) {
            for (Float v : data.getValues()) {
                if (v != null) {
                    max = Math.max(max, v);
                }
            }
        }
        return max > 0 ? max : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = vertexCount();
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - mVertexTextOffset - mTextPaint.getTextSize();
        if (radius <= 0) {
            return;
        }
        double step = 2 * Math.PI / n;

        // The web: concentric polygons and one spoke per vertex.
        for (int layer = 1; layer <= WEB_LAYERS; layer++) {
            float r = radius * layer / WEB_LAYERS;
            mPath.reset();
            for (int i = 0; i < n; i++) {
                float x = (float) (cx + r * Math.sin(i * step));
                float y = (float) (cy - r * Math.cos(i * step));
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            canvas.drawPath(mPath, mWebPaint);
        }
        for (int i = 0; i < n; i++) {
            canvas.drawLine(cx, cy, (float) (cx + radius * Math.sin(i * step)),
                    (float) (cy - radius * Math.cos(i * step)), mWebPaint);
        }

        // The vertex labels, outside the rim.
        mTextPaint.setColor(mVertexTextColor);
        float labelRadius = radius + mVertexTextOffset / 2f + mTextPaint.getTextSize() / 2f;
        for (int i = 0; i < n && i < mVertexText.size(); i++) {
            float x = (float) (cx + labelRadius * Math.sin(i * step));
            float y = (float) (cy - labelRadius * Math.cos(i * step)) + mTextPaint.getTextSize() / 3f;
            canvas.drawText(mVertexText.get(i), x, y, mTextPaint);
        }

        // Each series as a filled polygon with its outline and values.
        for (RadarData data : mData) {
            List<Float> values = data.getValues();
            float[] xs = new float[n];
            float[] ys = new float[n];
            mPath.reset();
            for (int i = 0; i < n; i++) {
                float v = i < values.size() && values.get(i) != null ? values.get(i) : 0f;
                float r = radius * Math.max(0f, Math.min(1f, v / maxAt(i)));
                xs[i] = (float) (cx + r * Math.sin(i * step));
                ys[i] = (float) (cy - r * Math.cos(i * step));
                if (i == 0) {
                    mPath.moveTo(xs[i], ys[i]);
                } else {
                    mPath.lineTo(xs[i], ys[i]);
                }
            }
            mPath.close();
            mDataPaint.setColor(data.getColor());
            mDataPaint.setStyle(Paint.Style.FILL);
            mDataPaint.setAlpha(60);
            canvas.drawPath(mPath, mDataPaint);
            mDataPaint.setAlpha(255);
            mDataPaint.setStyle(Paint.Style.STROKE);
            mDataPaint.setStrokeWidth(data.getLineWidth());
            canvas.drawPath(mPath, mDataPaint);
            if (data.isValueTextEnable()) {
                Paint valuePaint = new Paint(mTextPaint);
                valuePaint.setColor(data.getValueTextColor());
                valuePaint.setTextSize(data.getValueTextSize());
                for (int i = 0; i < n && i < values.size(); i++) {
                    if (values.get(i) != null) {
                        canvas.drawText(mValueFormat.format(values.get(i)), xs[i], ys[i] - data.getLineWidth() * 2, valuePaint);
                    }
                }
            }
        }
    }
}
