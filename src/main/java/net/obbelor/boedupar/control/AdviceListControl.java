/*
 * Loads the advice list page by page from the server into a pull-to-refresh list. Each request
 * goes through postServer(int), which stores its sugid in curId and posts it under server_flag.
 * The success callback passes curId to updateAdapter, which replaces the rows for DEFAULT and
 * appends them otherwise. The first load, a pull-down and a success event for a new suggestion all
 * request DEFAULT, while a pull-up requests the page after the last id held. Tapping a row opens
 * the details activity with that item.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.AdviceDetailsActivity;
import net.obbelor.boedupar.adapter.AdviceListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.AdviceItem;
import net.obbelor.boedupar.entity.RequestAdviceList;
import net.obbelor.boedupar.entity.ResultAdviceItems;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

/**
 * 投诉建议列表
 * Title: AdviceListControl.java
 * Package net.obbelor.boedupar.control
 */
public class AdviceListControl extends BaseControl {
    private PullToRefreshListView mPullToRefreshListView;
    private AdviceListAdapter mAdapter;

    /**
     * Holds the sugid of the most recently posted request. The callback reads it when a reply
     * arrives, so it reflects whichever request was sent last.
     */
    private int curId;
    private final int DEFAULT = -1;
    /**
     * This value is set as the request flag and compared in each callback, so only replies tagged
     * with it update the list or end the refresh.
     */
    private int server_flag = 17;

    @Override
    public void onEventMainThread(Object msg) {
        if (msg instanceof SimpleEvent) {
            SimpleEvent event = (SimpleEvent) msg;
            if (event.getCode().equals(SimpleEvent.UserEventType.AdviceSugSuccess)) {
                // The message is unboxed from Boolean, so it must be a non-null Boolean. A false
                // result leaves the list as it is.
                boolean isSuc = (Boolean) event.getMsg();
                if (isSuc) {
                    postServer(DEFAULT);
                }
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        // Detaches the adapter and both listeners from the list view but keeps the list view
        // reference itself.
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.getRefreshableView().setAdapter(null);
            mPullToRefreshListView.getRefreshableView().setOnItemClickListener(
                    null);
            mPullToRefreshListView.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }

    @Override
    protected void onUserInit(View contentView) {
        initList();
        // The request is posted before the loading prompt is shown; onServerComplete hides the
        // prompt when the flag matches.
        postServer(DEFAULT);
        showLoading(null, R.string.loadingtext_prompt);
    }

    private void initList() {
        if (mPullToRefreshListView == null) {
            mPullToRefreshListView = (PullToRefreshListView) mRootView
                    .findViewById(R.id.single_p2rlistview);
            mPullToRefreshListView.setVisibility(View.VISIBLE);

            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullToRefreshListView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                        @Override
                        public void onPullDownToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            postServer(DEFAULT);
                        }

                        @Override
                        public void onPullUpToRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // The next page follows the last suggestion shown; an empty list
                            // reloads from the start.
                            postServer(mAdapter.getCount() <= 0 ? DEFAULT : mAdapter.getLastId());
                        }
                    });
            // The adapter is created only here, so the pull-up listener and the item listener
            // depend on initList having run.
            if (mAdapter == null) {
                mAdapter = new AdviceListAdapter(mBaseActivity);
            }
            ListView list = mPullToRefreshListView.getRefreshableView();
            list.setAdapter(mAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // position includes the list header, hence the offset
                    AdviceItem item = mAdapter.getItem(position - 1);
                    Intent intent = new Intent(mBaseActivity,
                            AdviceDetailsActivity.class);
                    intent.putExtra("activity_params", item);
                    mBaseActivity.startActivity(intent);
                }
            });
        }
    }

    protected void postServer(int sugid) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultAdviceItems.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_ADVICE);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestAdviceList item = new RequestAdviceList();
        // The id is sent as text, so DEFAULT goes out as "-1" and a last id of 42 goes out as
        // "42". curId is set before posting, so the callback for this request sees it.
        item.setSugid(String.valueOf(sugid));
        curId = sugid;
        entity.setUserValue(item);
        entity.setFlag(server_flag);
        entity.setLifetime(0L);
        postServer(entity);
    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void onServerSuc(Object obj, int flag) {
                if (flag == server_flag) {
                    updateAdapter((ResultAdviceItems) obj, curId);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == server_flag) {
                    // Ends the pull-to-refresh animation and hides the loading prompt for replies
                    // with this flag.
                    mPullToRefreshListView.onRefreshComplete();
                    hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Exception and empty replies both return the Default prompt type and leave the
                // list unchanged.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
            }

            @Override
            public void showLoading(int flag) {
            }
        });
    }

    protected void updateAdapter(ResultAdviceItems items, int sugid) {
        // A sugid of -1 (DEFAULT) replaces all rows with the returned list. Any other id, such as
        // 42 from a pull-up, appends the returned rows after the current ones. The result of
        // items.getData() is used without a null check.
        if (sugid == DEFAULT) {
            mAdapter.resetDatas(items.getData().getMobileSuggestionList());
        } else {
            mAdapter.appendDatas(items.getData().getMobileSuggestionList());
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }
}
