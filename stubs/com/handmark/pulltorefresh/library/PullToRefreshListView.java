/*
 * Stand-in for handmark PullToRefresh (com.handmark.pulltorefresh.library): a ListView with pull
 * to refresh. The two pull indicators are the list's own header and footer rows (empty while
 * hidden), so the list's first child is always the header, as the app's row lookups expect.
 * Written from the app's calls.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list takes the XML attributes (divider, selector, ...) but not this layout's id.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void addRefreshableView(ListView refreshableView, View header, View footer) {
        refreshableView.addHeaderView(header, null, false);
        refreshableView.addFooterView(footer, null, false);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onRefreshStarted(boolean fromStart) {
        ListView listView = getRefreshableView();
        listView.setSelection(fromStart ? 0 : listView.getCount() - 1);
    }
}
