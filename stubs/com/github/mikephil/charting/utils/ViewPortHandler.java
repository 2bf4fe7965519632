/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves (the app
 * mixes its v2 and v3 calls, so this carries both). Passed to value formatters; the
 * stand-in keeps no view port state in it.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
