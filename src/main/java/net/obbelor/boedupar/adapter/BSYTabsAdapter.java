/*
 * Supplies tab buttons to LCGZTabAdapter, taking each title from the inherited tabsList and
 * inflating the button from bsy_tabwidget. Each button gets an equal share of the display width,
 * so screenTabCount tabs fill the screen.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import net.obbelor.boedupar.R;

public class BSYTabsAdapter extends LCGZTabAdapter {

    private Activity activity;
    private int mScreenTabCount;
    private DisplayMetrics dm;

    public BSYTabsAdapter(Activity activity, int screenTabCount){
        this.activity = activity;
        mScreenTabCount = screenTabCount;

        dm = new DisplayMetrics();
        // The display is measured once here. On a 1080 px wide display with 4 tabs, each button is
        // 270 px wide; integer division drops any remainder, and a count of zero makes getView
        // throw ArithmeticException.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    @Override
    public View getView(int position) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Button button = (Button) inflater
                .inflate(R.layout.bsy_tabwidget, null);
        // 各tab平分屏幕宽度
        button.setWidth(dm.widthPixels / mScreenTabCount);
        button.setText(tabsList.get(position));

        return button;
    }

}
