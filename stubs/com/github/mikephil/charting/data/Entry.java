/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). One point: x, y and an optional
 * object. The v2 constructor (value, x index) takes a boxed Float so that the v3 (x, y) calls
 * with two numbers keep picking (float, float).
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float mX;
    private float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        mData = data;
    }

    /** v2: the value and its x index. */
    public Entry(Float val, int xIndex) {
        this(xIndex, val == null ? 0f : val);
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }

    /** v2 name of getY. */
    public float getVal() {
        return mY;
    }

    /** v2: the x index. */
    public int getXIndex() {
        return (int) mX;
    }
}
