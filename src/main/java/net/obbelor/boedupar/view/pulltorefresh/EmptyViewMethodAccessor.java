/*
 * Declares two setters, each taking one View to use as the empty view.
 */
package net.obbelor.boedupar.view.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {
    public void setEmptyView(View emptyView);

    public void setEmptyViewInternal(View emptyView);
}
