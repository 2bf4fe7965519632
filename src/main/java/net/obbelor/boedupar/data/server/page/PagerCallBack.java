package net.obbelor.boedupar.data.server.page;

import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

/**
 * 分頁Adapter回調接口
 *
 */
public interface PagerCallBack extends AsynCallBack {
    /**
     * The list the pager configures and refreshes. It must be non-null when PagerServerManager is
     * built, or construction throws.
     */
    PullToRefreshListView getPullList();
    /**
     * 分页刷新，追加
     * @param obj
     * @param flag
     */
    void onAppendPage(Object obj, int flag);

    /**
     * 刷新
     * @param obj
     * @param flag
     */
    void onResetPage(Object obj, int flag);
}
