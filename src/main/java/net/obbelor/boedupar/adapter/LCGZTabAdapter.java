package net.obbelor.boedupar.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The titles of a row of tabs; the subclass makes the view of each tab.
 */
public abstract class LCGZTabAdapter {

    /**
     * Tab titles in the order added; getView's position indexes this list.
     */
    protected List<String> tabsList = new ArrayList<String>();

    public void add(String tab) {
        tabsList.add(tab);
    }

    public int getCount() {
        return tabsList.size();
    }

    public abstract View getView(int position);
}
