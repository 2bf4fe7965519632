/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). The base of every chart: a plain
 * renderer that keeps the data and settings it is given and draws them plainly (no animation,
 * zoom or drag). It draws the no-data text, the legend and the description; subclasses draw the
 * data into the area left. A tap on a drawn point tells the OnChartValueSelectedListener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chart's data and settings. Each onDraw clears the recorded tap points, draws the
 * legend and then the description, each of which shrinks the shared area by the room it takes, and
 * hands what is left to drawData. Subclasses record each drawn point through pointDrawn, and
 * onTouchEvent searches those records for the nearest one within 24dp when the finger lifts.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    private static final DecimalFormat DEFAULT_VALUE_FORMAT = new DecimalFormat("#.#");

    protected T mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private OnChartValueSelectedListener mSelectionListener;

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    /** Where each point was drawn in the last pass, for taps. */
    private final List<DrawnPoint> mDrawnPoints = new ArrayList<>();

    private static class DrawnPoint {
        final Entry entry;
        final int dataSetIndex;
        final float x, y;

        DrawnPoint(Entry entry, int dataSetIndex, float x, float y) {
            this.entry = entry;
            this.dataSetIndex = dataSetIndex;
            this.x = x;
            this.y = y;
        }
    }

    /** A legend entry: a colour and a label. */
    protected static class LegendItem {
        final int color;
        final String label;

        LegendItem(int color, String label) {
            this.color = color;
            this.label = label;
        }
    }

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
    }

    // ---- the API the app calls ----

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * One method for the v2 and v3 forms: a String sets the description text, a Description
     * replaces it, null hides it.
     */
    public void setDescription(Object description) {
        if (description instanceof Description) {
            mDescription = (Description) description;
        } else if (description == null) {
            mDescription = new Description();
            mDescription.setEnabled(false);
        } else {
            mDescription.setText(description.toString());
            mDescription.setEnabled(true);
        }
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** The stand-in does not drag. */
    public void setDragEnabled(boolean enabled) {
    }

    /** Extra space around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        invalidate();
    }

    public void setExtraTopOffset(float offset) {
        mExtraTop = offset;
        invalidate();
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset;
        invalidate();
    }

    /** The stand-in shows the data at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    // ---- layout and drawing ----

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrawnPoints.clear();
        if (!hasData()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(mExtraLeft) + dp(4), getPaddingTop() + dp(mExtraTop) + dp(4),
                getWidth() - getPaddingRight() - dp(mExtraRight) - dp(4),
                getHeight() - getPaddingBottom() - dp(mExtraBottom) - dp(4));
        drawLegend(canvas, area);
        drawDescription(canvas, area);
        if (area.width() > 0 && area.height() > 0) {
            drawData(canvas, area);
        }
    }

    /** Draws the data (and axes) into the area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** The legend's entries: one per labelled data set. */
    protected List<LegendItem> legendItems() {
        List<LegendItem> items = new ArrayList<>();
        if (mData instanceof PieData) {
            IDataSet set = mData.getDataSetByIndex(0);
            for (int i = 0; i < set.getEntryCount(); i++) {
                items.add(new LegendItem(set.getColor(i), ((PieEntry) set.getEntryForIndex(i)).getLabel()));
            }
        } else {
            for (IDataSet set : mData.getDataSets()) {
                if (set.getLabel() != null && set.getLabel().length() > 0) {
                    items.add(new LegendItem(set.getColor(0), set.getLabel()));
                }
            }
        }
        return items;
    }

    /** Draws the legend at its place and takes its room out of the area. */
    private void drawLegend(Canvas canvas, RectF area) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<LegendItem> items = legendItems();
        if (items.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(mLegend.getFormSize());
        float gap = dp(4);
        float lineHeight = Math.max(form, mTextPaint.getTextSize()) + dp(mLegend.getYEntrySpace()) + gap;
        float[] widths = new float[items.size()];
        float total = 0;
        float widest = 0;
        for (int i = 0; i < items.size(); i++) {
            widths[i] = form + gap + mTextPaint.measureText(items.get(i).label == null ? "" : items.get(i).label);
            total += widths[i] + (i > 0 ? dp(mLegend.getXEntrySpace()) + gap : 0);
            widest = Math.max(widest, widths[i]);
        }
        boolean inside = mLegend.isDrawInsideEnabled();
        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            boolean right = mLegend.getHorizontalAlignment() != Legend.LegendHorizontalAlignment.LEFT;
            float x = right ? area.right - widest : area.left;
            float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER
                    ? area.centerY() - lineHeight * items.size() / 2f : area.top;
            for (LegendItem item : items) {
                drawLegendItem(canvas, item, x, y + lineHeight / 2f, form, gap);
                y += lineHeight;
            }
            if (!inside) {
                if (right) {
                    area.right -= widest + gap;
                } else {
                    area.left += widest + gap;
                }
            }
        } else {
            boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case CENTER:
                    x = area.centerX() - total / 2f;
                    break;
                case RIGHT:
                    x = area.right - total;
                    break;
                default:
                    x = area.left;
                    break;
            }
            float y = top ? area.top + lineHeight / 2f : area.bottom - lineHeight / 2f;
            // A horizontal legend stays on one row even when that row runs past the area, whereas
            // MPAndroidChart's v3 legend wraps onto further lines.
            for (int i = 0; i < items.size(); i++) {
                drawLegendItem(canvas, items.get(i), x, y, form, gap);
                x += widths[i] + dp(mLegend.getXEntrySpace()) + gap;
            }
            if (!inside) {
                if (top) {
                    area.top += lineHeight;
                } else {
                    area.bottom -= lineHeight;
                }
            }
        }
    }

    private void drawLegendItem(Canvas canvas, LegendItem item, float x, float centerY, float form, float gap) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(item.color);
        switch (mLegend.getForm()) {
            case NONE:
            case EMPTY:
                break;
            case CIRCLE:
                canvas.drawCircle(x + form / 2f, centerY, form / 2f, mPaint);
                break;
            case LINE:
                canvas.drawRect(x, centerY - dp(1), x + form, centerY + dp(1), mPaint);
                break;
            default:
                canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
                break;
        }
        if (item.label != null) {
            canvas.drawText(item.label, x + form + gap, centerY + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }

    private void drawDescription(Canvas canvas, RectF area) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.length() == 0) {
            return;
        }
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, area.right - dp(mDescription.getXOffset()), area.bottom - dp(mDescription.getYOffset()), mTextPaint);
        // The description's height is taken off the plotting area here; MPAndroidChart draws the
        // description over the chart without shrinking it.
        area.bottom -= mTextPaint.getTextSize() + dp(mDescription.getYOffset());
    }

    /** Draws one value's label, as the set's formatter gives it, centred at (x, y). */
    protected void drawValue(Canvas canvas, IDataSet set, int dataSetIndex, Entry entry, float value, float x, float y) {
        if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0) {
            return;
        }
        IValueFormatter formatter = set.getValueFormatter();
        String text = formatter != null ? formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler)
                : DEFAULT_VALUE_FORMAT.format(value);
        if (text == null || text.length() == 0) {
            return;
        }
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        // Value labels are always black, whatever value text colour the set carries, which
        // MPAndroidChart uses.
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Keeps a label at the chart's edge inside the view.
        float half = mTextPaint.measureText(text) / 2f;
        x = Math.max(half, Math.min(getWidth() - half, x));
        canvas.drawText(text, x, y, mTextPaint);
    }

    /** Records where a point was drawn, so that a tap near it selects it. */
    protected void pointDrawn(IDataSet set, int dataSetIndex, Entry entry, float x, float y) {
        if (set instanceof DataSet && !((DataSet<?>) set).isHighlightEnabled()) {
            return;
        }
        mDrawnPoints.add(new DrawnPoint(entry, dataSetIndex, x, y));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mSelectionListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            DrawnPoint nearest = null;
            float best = dp(24) * dp(24);
            for (DrawnPoint p : mDrawnPoints) {
                float dx = p.x - event.getX();
                float dy = p.y - event.getY();
                if (dx * dx + dy * dy <= best) {
                    best = dx * dx + dy * dy;
                    nearest = p;
                }
            }
            if (nearest == null) {
                mSelectionListener.onNothingSelected();
            } else {
                // The only effect of a tap here is to notify the listener; unlike MPAndroidChart,
                // no highlight is drawn on the chosen value.
                Highlight h = new Highlight(nearest.entry.getX(), nearest.entry.getY(), nearest.dataSetIndex);
                // One tap calls both the two-argument form of v3 and the three-argument form of
                // v2, whereas the library calls only the form that belongs to its own version.
                mSelectionListener.onValueSelected(nearest.entry, h);
                mSelectionListener.onValueSelected(nearest.entry, nearest.dataSetIndex, h);
            }
        }
        return true;
    }
}
