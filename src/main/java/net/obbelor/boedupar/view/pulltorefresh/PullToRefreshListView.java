package net.obbelor.boedupar.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView.
 * <p>
 * The list carries one header row of its own (an empty frame) before the adapter's rows, so list
 * positions are adapter positions plus one: item click handlers read {@code getItem(position - 1)}
 * and child lookups add one.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added only after super returns, because the list is created inside the super
        // constructor. This non-selectable empty row shifts every list position by one.
        getRefreshableView().addHeaderView(new FrameLayout(context), null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The element's own id and visibility belong to this container, not to the inner list.
        listView.setId(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        return listView;
    }
}
