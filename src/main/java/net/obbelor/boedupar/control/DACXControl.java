/*
 * Drives a pull-to-refresh list of records loaded from the server in pages. onUserInit sets the
 * title, then initView wires the list and requests the first page with the "-1" sentinel. Pulling
 * down sends "-1" again, and the reply replaces the adapter's rows; pulling up sends the last
 * item's answer id, and the reply is appended. Requests go through AsynServerManager tagged with
 * flag 17, and the success callback passes the result and mCurId to updateAdapter. onUserRecycle
 * detaches the adapter and listeners and releases the title holder.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.DACXDetailActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.DACXListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.DACXItem;
import net.obbelor.boedupar.entity.DACXItem1;
import net.obbelor.boedupar.entity.ResultDACX;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

public class DACXControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    /**
     * Tag attached to each request; the success and completion callbacks act only when this flag
     * comes back.
     */
    private final int server_flag = 17;
    /**
     * Sentinel id for the first page; updateAdapter resets rather than appends when the current id
     * equals it.
     */
    private final String DEFAULT = "-1";
    /**
     * Overwritten by every postServer(String) call and read by the success callback when a
     * response arrives.
     */
    private String mCurId;
    private DACXListAdapter mAdapter;
    private PullToRefreshListView mPullRefreshListView;

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleList();
    }

    @Override
    public void onEventMainThread(Object object) {

    }

    /**
     * Sets up the title, then initView builds the list and sends the first request.
     */
    @Override
    protected void onUserInit(View v) {
        initTitle();
        initView();
    }

    private void initView() {
        initList();
        postServer(DEFAULT);
    }

    /**
     * Detaches the adapter and the click and last-item listeners from the list, and drops
     * mAdapter, so later results are ignored by updateAdapter.
     */
    private void recycleList() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.getRefreshableView().setAdapter(null);
            mPullRefreshListView.getRefreshableView().setOnItemClickListener(null);
            mPullRefreshListView.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }


    /**
     * Puts curId into a DACXItem1 payload, expects ResultDACX back and tags the request with
     * server_flag. mCurId is set before posting so the callback can tell a first-page reply from a
     * next-page one.
     */
    private void postServer(String curId) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultDACX.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_DACXLIST);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        DACXItem1 dacxResult = new DACXItem1();
        this.mCurId = curId;
        dacxResult.setAnswerid(curId);
        entity.setUserValue(dacxResult);
        entity.setFlag(server_flag);
        entity.setLifetime(0);
        postServer(entity);
    }

    /**
     * showLoading and hiddenLoading bracket the request with the loading view, and exceptions and
     * empty results both return the default prompt type.
     */
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                DACXControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                switch (flag) {
                    case server_flag:
                        updateAdapter((ResultDACX) result, mCurId);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onServerComplete(int flag) {
                switch (flag) {
                    case server_flag:
                        // Stops the pull indicator that the user's pull started.
                        mPullRefreshListView.onRefreshComplete();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {

                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                hideLoading();
            }

        });

    }

    /**
     * With no adapter, as after onUserRecycle, the result is dropped. For example, curId "-1"
     * makes resetList replace the rows, while curId "42" makes appendList add after the existing
     * rows.
     */
    private void updateAdapter(ResultDACX result, String curId) {
        if (mAdapter != null)
            if (DEFAULT.equals(curId)) {
                mAdapter.resetList(result.getData());
            } else {
                mAdapter.appendList(result.getData());
            }
    }

    private void initList() {
        if (mPullRefreshListView == null) {
            mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.tzgg_list);
            mPullRefreshListView.setVisibility(View.VISIBLE);
            // BOTH enables pull-down for a refresh and pull-up for the next page.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Next-page cursor is the answer id of the last loaded item, e.g. a last item
                    // with id 42 sends "42". An empty adapter falls back to "-1", which reloads
                    // the first page.
                    postServer(mAdapter.getCount() <= 0 ? "-1"
                            : String.valueOf(((DACXItem) mAdapter.getItem(mAdapter.getCount() - 1)).getAnswerId()));
                }

            });
            // Registered with an empty body; paging happens only through pull-up.
            mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {

                }
            });

            if (mAdapter == null) {
                mAdapter = new DACXListAdapter(mBaseActivity);
            }
            final ListView lv = mPullRefreshListView.getRefreshableView();
            lv.setAdapter(mAdapter);
            // Returning true consumes long presses, so they do not also fire the item click.
            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return true;
                }
            });
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtil.log_I("onItemClick", "position : " + position);
                    if (mAdapter != null) {
                        // position is treated as one past the adapter index, so position 1 maps to
                        // adapter item 0.
                        DACXItem item = (DACXItem) mAdapter.getItem(position - 1);
                        Intent intent = new Intent(mBaseActivity, DACXDetailActivity.class);
                        // The tapped item is handed to DACXDetailActivity under the
                        // "activity_params" key.
                        intent.putExtra("activity_params", item);
                        mBaseActivity.startActivity(intent);
                    }
                }

            });

        }

    }

    /**
     * Recycles and nulls the holder, so a later initTitle builds a fresh one.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.dacx_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }
}
