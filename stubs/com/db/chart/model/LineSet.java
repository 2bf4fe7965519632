/*
 * Stand-in for WilliamChart 2.x (com.db.chart), which no registry serves: one line of a
 * LineChartView, a label and a value per point, and how it is drawn. Plain data holder written
 * from the app's calls; the setters chain.
 */
package com.db.chart.model;

public class LineSet {

    private final String[] mLabels;
    private float[] mValues;
    private int mColor = 0xFF000000;
    private float mThickness = 4f;
    private int mDotsColor = 0xFF000000;
    private float mDotsRadius;
    private int mDotsStrokeColor = 0xFF000000;
    private float mDotsStrokeThickness;
    private int[] mGradientColors;
    private float[] mGradientPositions;

    public LineSet(String[] labels, float[] values) {
        mLabels = labels;
        mValues = values;
    }

    public int size() {
        return Math.min(mLabels.length, mValues.length);
    }

    public String getLabel(int index) {
        return mLabels[index];
    }

    public float getValue(int index) {
        return mValues[index];
    }

    public void updateValues(float[] values) {
        mValues = values;
    }

    public LineSet setColor(int color) {
        mColor = color;
        return this;
    }

    public int getColor() {
        return mColor;
    }

    public LineSet setThickness(float thickness) {
        mThickness = thickness;
        return this;
    }

    public float getThickness() {
        return mThickness;
    }

    public LineSet setDotsColor(int color) {
        mDotsColor = color;
        return this;
    }

    public int getDotsColor() {
        return mDotsColor;
    }

    public LineSet setDotsRadius(float radius) {
        mDotsRadius = radius;
        return this;
    }

    public float getDotsRadius() {
        return mDotsRadius;
    }

    public LineSet setDotsStrokeColor(int color) {
        mDotsStrokeColor = color;
        return this;
    }

    public int getDotsStrokeColor() {
        return mDotsStrokeColor;
    }

    public LineSet setDotsStrokeThickness(float thickness) {
        mDotsStrokeThickness = thickness;
        return this;
    }

    public float getDotsStrokeThickness() {
        return mDotsStrokeThickness;
    }

    /** Fills the area under the line with a vertical gradient (positions may be null: even). */
    public LineSet setGradientFill(int[] colors, float[] positions) {
        mGradientColors = colors;
        mGradientPositions = positions;
        return this;
    }

    public int[] getGradientColors() {
        return mGradientColors;
    }

    public float[] getGradientPositions() {
        return mGradientPositions;
    }
}
