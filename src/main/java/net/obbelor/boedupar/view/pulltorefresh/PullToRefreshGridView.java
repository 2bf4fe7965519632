package net.obbelor.boedupar.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Pull-to-refresh around a GridView; the element's grid attributes (columns, spacing) apply to
 * the grid.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // The container's attributes are passed on, so grid settings in the layout reach the grid.
        GridView gridView = new GridView(context, attrs);
        // The element's own id and visibility belong to this container, not to the inner grid.
        gridView.setId(android.R.id.list);
        gridView.setVisibility(View.VISIBLE);
        return gridView;
    }
}
