/*
 * Stand-in for radarview (net.obnebex.q.radarview), which no registry serves: one series of a
 * RadarView, holding its values and how it is drawn. Plain data holder written from the app's
 * calls.
 */
package net.obnebex.q.radarview;

import java.util.ArrayList;
import java.util.List;

public class RadarData {

    private final List<Float> mValues;
    private int mColor = 0xFF3FB4E5;
    private float mLineWidth = 2f;
    private boolean mValueTextEnable;
    private float mValueTextSize = 24f;
    private int mValueTextColor = 0xFF333333;

    public RadarData(List<Float> values) {
        mValues = values == null ? new ArrayList<Float>() : new ArrayList<>(values);
    }

    List<Float> getValues() {
        return mValues;
    }

    public void setColor(int color) {
        mColor = color;
    }

    int getColor() {
        return mColor;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    float getLineWidth() {
        return mLineWidth;
    }

    public void setValueTextEnable(boolean enable) {
        mValueTextEnable = enable;
    }

    boolean isValueTextEnable() {
        return mValueTextEnable;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    float getValueTextSize() {
        return mValueTextSize;
    }

    /** (sic) The library's own spelling. */
    public void setVauleTextColor(int color) {
        mValueTextColor = color;
    }

    int getValueTextColor() {
        return mValueTextColor;
    }
}
