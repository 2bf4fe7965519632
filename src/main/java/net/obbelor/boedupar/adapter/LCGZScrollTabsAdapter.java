/*
 * Gives each tab a fixed share of the screen width, measured once in the constructor, and builds a
 * TextView tab for each stored title when asked.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;

/**
 * Tabs for LCGZScrollTabView: one text tab per title. screenTabCount tabs fill the screen width
 * (at most five; more tabs scroll).
 */
public class LCGZScrollTabsAdapter extends LCGZTabAdapter {

    private static final int MAX_SCREEN_TABS = 5;

    private Activity activity;
    private int tabWidth;

    public LCGZScrollTabsAdapter(Activity activity, int screenTabCount) {
        this.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Clamps the count to 1..5. For example, a count of 3 on a 1080 px wide screen gives 360
        // px tabs, and 8 gives 216 px. A count of 0 or below becomes 1, so the division below
        // never divides by zero.
        int count = Math.max(1, Math.min(screenTabCount, MAX_SCREEN_TABS));
        tabWidth = dm.widthPixels / count;
    }

    @Override
    public View getView(int position) {
        TextView tab = (TextView) LayoutInflater.from(activity).inflate(R.layout.lcgz_tab_item, null);
        tab.setWidth(tabWidth);
        tab.setText(tabsList.get(position));
        return tab;
    }
}
