/*
 * Shows the paged notice list. On init it builds the title bar and the pull-to-refresh list, then
 * requests the first page with id "-1". Pulling down re-requests that first page and replaces the
 * adapter's rows; pulling up sends the last loaded item's msgId and appends what comes back.
 * mCurId remembers which id the latest request carried, so the shared callback can tell a reset
 * from an append. Tapping a row opens the detail screen, whose bus events come back through
 * onEventMainThread to mark that row read.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.TZGGDetailActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.TZGGListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ResultTZGG;
import net.obbelor.boedupar.entity.TZGGItem;
import net.obbelor.boedupar.entity.TZGGItem1;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.error.ErrorHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

/**
 * 通知公告列表control
 */
public class TZGGControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    /**
     * Tag sent with every request from this control; the callbacks ignore any storeFlag that
     * differs.
     */
    private final int server_flag = 17;
    private PullToRefreshListView mPullRefreshListView;
    private TZGGListAdapter mAdapter;
    /**
     * Id of the most recent request, overwritten on every postServer call and read again when its
     * data arrives.
     */
    private String mCurId;
    private final String DEFAULT = "-1";//默认第一页id

    /**
     * A TZGGList event carries a notice id as an Integer, and the matching adapter row is flagged
     * read. The null check skips the event once recycleList has cleared the adapter.
     */
    @Override
    public void onEventMainThread(Object object) {
        if (object instanceof SimpleEvent) {
            SimpleEvent simpleEvent = (SimpleEvent) object;
            if (simpleEvent.getCode() == SimpleEvent.UserEventType.TZGGList) {
                int id = (Integer) simpleEvent.getMsg();
                if (mAdapter != null) {
                    mAdapter.updateReadFlag(id, true);
                }
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleList();
    }

    @Override
    protected void onUserInit(View root) {
        initTitle();
        initView();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    private void initView() {
        initList();
        // Page one is requested only after initList has created mAdapter, since the result is
        // written into it.
        postServer(DEFAULT);
    }

    /**
     * Detaches the adapter and listeners from the inner ListView before dropping mAdapter, so
     * later events and callbacks find it null.
     */
    private void recycleList() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.getRefreshableView().setAdapter(null);
            mPullRefreshListView.getRefreshableView().setOnItemClickListener(null);
            mPullRefreshListView.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }

    //获取服务器端数据
    private void postServer(String msgId) {
        // Builds a list request keyed by msgId, where DEFAULT asks for the first page, and hands
        // it to the overload below.
        AsynEntity entity = new AsynEntity();
        //发起请求的activity
        entity.setCurAct(mBaseActivity);
        //loading类型，用户loading
        entity.setLoadType(AsynEntity.LoadingType.User);
        //解析类型
        entity.setBackType(ResultTZGG.class);
        //bussinesscode
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_TZGGLIST);
        //protocolcode
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        //用户数据
        TZGGItem1 tzggItem = new TZGGItem1();
        // Must be set before posting, because onServerSuc reads it to choose between resetList and
        // appendList; if a second request starts before the first returns, both responses are
        // judged by the second one's id.
        mCurId = msgId;
        tzggItem.setMsgid(msgId);
        entity.setUserValue(tzggItem);
        //标志代码，接收数据时判别哪个请求的数据
        entity.setFlag(server_flag);
        entity.setLifetime(0L);
        postServer(entity);
    }

    //获取服务器端数据
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int storeFlag) {
                TZGGControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object userTag, int storeFlag) {
                // Only responses tagged with server_flag update the list.
                if (storeFlag == server_flag) {
                    updateAdapter((ResultTZGG) userTag, mCurId);
                }
            }

            @Override
            public void onServerComplete(int storeFlag) {
                if (storeFlag == server_flag) {
                    // Ends the pull animation for either direction once the request finishes.
                    mPullRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int storeFlag) {
                // Lays an error layout over the tzgg_pullroot view; its network button closes the
                // screen and its empty button does nothing.
                addErrorLayout(mRootView.findViewById(R.id.tzgg_pullroot), new ErrorHolder.ExceptionCB() {

                    @Override
                    public void onClickNet() {
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }

                    @Override
                    public void onClickEmpty() {
                    }
                });
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int storeFlag) {
                // Same error layout as onException, used when the server reports no data.
                addErrorLayout(mRootView.findViewById(R.id.tzgg_pullroot), new ErrorHolder.ExceptionCB() {

                    @Override
                    public void onClickNet() {
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }

                    @Override
                    public void onClickEmpty() {

                    }
                });
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int storeFlag) {
                hideLoading();
            }

        });
    }

    /**
     * Example: with msgId "-1" the adapter rows are replaced by more.getData(); with msgId "57"
     * they are appended after the current rows. Nothing happens once the list has been recycled.
     */
    private void updateAdapter(ResultTZGG more, String msgId) {
        if (mAdapter != null) {
            if (DEFAULT.equals(msgId)) {
                mAdapter.resetList(more.getData());
            } else {
                mAdapter.appendList(more.getData());
            }
        }
    }

    private void initList() {
        if (mPullRefreshListView == null) {
            mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.tzgg_list);
            mPullRefreshListView.setVisibility(View.VISIBLE);
            // Set a listener to be invoked when the list should be refreshed.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Example: with 10 rows the cursor is the msgId of adapter item 9; with no
                    // rows it falls back to DEFAULT, so pulling up on an empty list acts like
                    // pulling down.
                    String msgId = mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(((TZGGItem) mAdapter.getItem(mAdapter.getCount() - 1)).getMsgId());
                    postServer(msgId);
                }

            });
            mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                }
            });
            // The null check on mPullRefreshListView means this setup runs once per control.
            if (mAdapter == null) {
                mAdapter = new TZGGListAdapter(mBaseActivity);
            }

            ListView actualListView = mPullRefreshListView.getRefreshableView();
            actualListView.setAdapter(mAdapter);
            // Returning true consumes long presses, so they never turn into item clicks.
            actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    return true;
                }
            });
            actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    LogUtil.log_I("onItemClick", "position : " + position);
                    if (mAdapter != null) {
                        // The clicked position is one ahead of the adapter index, so position 1
                        // maps to adapter item 0.
                        TZGGItem tzggItem = (TZGGItem) mAdapter.getItem(position - 1);
                        //点击通知公告，跳转到详情
                        Intent intent = new Intent(mBaseActivity, TZGGDetailActivity.class);
                        // The whole item travels under "activity_params", the key
                        // TZGGDetailControl reads back.
                        intent.putExtra("activity_params", tzggItem);
                        mBaseActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Builds the title bar once. The left button sets result code 1, with the adapter's getNum
     * value stored as "XXTZ" in a Bundle under extra "XXTZNum", and then finishes the screen.
     */
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.tzgg_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    //返回上一页
                    int num = mAdapter.getNum();
                    Intent intent = new Intent(mBaseActivity, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("XXTZ", num);
                    intent.putExtra("XXTZNum", bundle);
                    // setResult has to come before the finish call, or the caller would not
                    // receive the count.
                    mBaseActivity.setResult(1, intent);
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();

                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }

    /**
     * Returns the same adapter count that clickLeft sends back; it needs initList to have created
     * mAdapter.
     */
    public int getUnReadNum() {
        return mAdapter.getNum();
    }

}
