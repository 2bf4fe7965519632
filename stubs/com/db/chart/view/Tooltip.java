/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves: a small view, inflated
 * from the given layout, that a chart shows over one of its points with the point's value in the
 * given text view. prepare() places it by the point's area and the vertical alignment and sets
 * the value; the enter animation runs when the chart shows it. Written from the app's calls.
 */
package com.db.chart.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Tooltip extends RelativeLayout {

    public enum Alignment {
        BOTTOM_TOP, TOP_BOTTOM, TOP_TOP, CENTER, BOTTOM_BOTTOM, LEFT_LEFT, RIGHT_LEFT, RIGHT_RIGHT, LEFT_RIGHT
    }

    private final TextView mValueView;
    private Alignment mVerticalAlignment = Alignment.CENTER;
    private int mWidth = LayoutParams.WRAP_CONTENT;
    private int mHeight = LayoutParams.WRAP_CONTENT;
    private DecimalFormat mValueFormat = new DecimalFormat("#.#");
    private ObjectAnimator mEnterAnimator;
    private ObjectAnimator mExitAnimator;

    public Tooltip(Context context, int layoutId, int valueId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mValueView = (TextView) findViewById(valueId);
    }

    public void setVerticalAlignment(Alignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setDimensions(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setValueFormat(DecimalFormat format) {
        mValueFormat = format;
    }

    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        mEnterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return mEnterAnimator;
    }

    /**
     * The exit animator is kept but never started in this stub, unlike WilliamChart, which plays
     * it when a tooltip is dismissed.
     */
    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        mExitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return mExitAnimator;
    }

    /** Places the tooltip over the point's area (centred across it) and shows the value. */
    public void prepare(Rect rect, float value) {
        LayoutParams lp = new LayoutParams(mWidth, mHeight);
        int width = mWidth > 0 ? mWidth : 0;
        int height = mHeight > 0 ? mHeight : 0;
        lp.leftMargin = rect.centerX() - width / 2;
        switch (mVerticalAlignment) {
            case BOTTOM_TOP:
                lp.topMargin = rect.top - height;
                break;
            case TOP_BOTTOM:
                lp.topMargin = rect.bottom;
                break;
            case TOP_TOP:
                lp.topMargin = rect.top;
                break;
            case BOTTOM_BOTTOM:
                lp.topMargin = rect.bottom - height;
                break;
            default:
                lp.topMargin = rect.centerY() - height / 2;
                break;
        }
        setLayoutParams(lp);
        if (mValueView != null) {
            mValueView.setText(mValueFormat.format(value));
        }
    }

    void animateIn() {
        if (mEnterAnimator != null) {
            mEnterAnimator.start();
        }
    }

    /** Keeps the tooltip inside a parent of the given size. */
    void clampInto(int parentWidth, int parentHeight) {
        if (getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) getLayoutParams();
            int width = mWidth > 0 ? mWidth : 0;
            int height = mHeight > 0 ? mHeight : 0;
            lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, parentWidth - width));
            lp.topMargin = Math.max(0, Math.min(lp.topMargin, parentHeight - height));
        }
    }
}
