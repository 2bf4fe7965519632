/*
 * Shows a paged homework list in a pull-to-refresh list and keeps it in step with the server and
 * with read-state events. Each load goes through postServer(String). The sentinel id "-1" asks for
 * the first page and replaces the list. Any other id asks for items after that homework id and
 * appends them. mCurId remembers which kind of load was last requested, so the shared success
 * callback can choose reset or append. Tapping an item opens its detail screen. The back button
 * returns the adapter's unread count to MainActivity as a result.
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
import net.obbelor.boedupar.activity.JTZYDetailActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.JTZYListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.JTZYItem;
import net.obbelor.boedupar.entity.JTZYItem1;
import net.obbelor.boedupar.entity.ResultJTZY;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.error.ErrorHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

public class JTZYControl extends BaseControl{
    private CommonTitleHolder mCommonTitle;
    /**
     * Sentinel homework id meaning load from the start. updateAdapter compares against it to
     * decide between reset and append.
     */
    private final String DEFAULT = "-1";
    private final int server_flag = 17;
    /**
     * Id of the most recent request, read when the reply arrives to choose reset or append.
     */
    private String mCurId;
    private PullToRefreshListView mPullRefreshListView;
    private JTZYListAdapter mAdapter;

    @Override
    public void onEventMainThread(Object msg) {
        if(msg instanceof SimpleEvent){
            SimpleEvent simpleEvent = (SimpleEvent)msg;
            if(simpleEvent.getCode() == SimpleEvent.UserEventType.JTZYList){
                // The event carries the homework id of the item whose read flag is set to true.
                int childPos = (Integer)simpleEvent.getMsg();
                // Events that arrive before initList or after recycleList are ignored.
                if(mAdapter != null)
                    mAdapter.updateReadFlag(childPos, true);
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        // Detaches the adapter and listeners. The list view reference itself is kept.
        recycleList();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View view) {
        initTitle();
        initView();
    }

    private void initView(){
        // The adapter must exist before the first request, because updateAdapter drops results
        // while mAdapter is null.
        initList();
        postServer(DEFAULT);
    }

    private void recycleList(){
        if(mPullRefreshListView != null) {
            mPullRefreshListView.getRefreshableView().setAdapter(null);
            mPullRefreshListView.getRefreshableView().setOnItemClickListener(null);
            mPullRefreshListView.setOnLastItemVisibleListener(null);
        }
        mAdapter = null;
    }

    private void postServer(String id){
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultJTZY.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_JTZYLIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        JTZYItem1 hwItem = new JTZYItem1();
        // Recorded before posting so the callback sees the id this request used.
        mCurId = id;
        hwItem.setHwid(mCurId);
        hwItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        asynEntity.setUserValue(hwItem);
        asynEntity.setFlag(server_flag);
        asynEntity.setLifetime(0L);
        postServer(asynEntity);
        System.out.println("家庭作业："+asynEntity.toString());
    }

    private void postServer(AsynEntity asynEntity){
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int curFlag) {
                // Unlike the reply handlers, loading is shown and hidden without checking the
                // flag.
                JTZYControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object msg, int curFlag) {
                if(curFlag == server_flag) {
                    ResultJTZY resultHW = (ResultJTZY)msg;
                    updateAdapter(resultHW, mCurId);
                }
            }

            @Override
            public void onServerComplete(int curFlag) {
                // Ends the pull indicator after both pull-down and pull-up loads, whether they
                // succeeded or not.
                if(curFlag == server_flag)
                    mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public AsynEntity.PromptType onException(int curFlag) {
                // Failure and empty replies both lay an error view over the list root. Its network
                // button closes the screen, and its empty button does nothing.
                addErrorLayout(mRootView.findViewById(R.id.tzgg_pullroot), new ErrorHolder.ExceptionCB() {
                    @Override
                    public void onClickNet() {
                        ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                    }

                    @Override
                    public void onClickEmpty() {

                    }
                });
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int curFlag) {
                addErrorLayout(mRootView.findViewById(R.id.tzgg_pullroot), new ErrorHolder.ExceptionCB() {
                    @Override
                    public void onClickNet() {
                        ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                    }

                    @Override
                    public void onClickEmpty() {

                    }
                });
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int curFlag) {
                JTZYControl.this.hideLoading();
            }
        });
    }

    /**
     * Example: pull-up with last hwId 42 posts "42", and the reply is appended. Pull-down posts
     * "-1", and the reply replaces the list.
     */
    private void updateAdapter(ResultJTZY result, String id){
        if(mAdapter != null){
            if(DEFAULT.equals(id)){
                mAdapter.resetList(result.getData());
            }else{
                mAdapter.appendList(result.getData());
            }
        }
    }

    private void initList(){
        if(mPullRefreshListView == null) {
            mPullRefreshListView = (PullToRefreshListView)mRootView.findViewById(R.id.tzgg_list);
            mPullRefreshListView.setVisibility(View.VISIBLE);
            // BOTH turns on pull-down reload and pull-up paging.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    postServer(DEFAULT);
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<ListView> refreshView) {
                    // Continue paging from the last loaded item's id
                    String id = mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(((JTZYItem) mAdapter.getItem(mAdapter.getCount() - 1)).getHwId());
                    postServer(id);
                }

            });
            mPullRefreshListView
                    .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                        @Override
                        public void onLastItemVisible() {

                        }
                    });
            // An existing adapter is kept rather than replaced.
            if(mAdapter == null)
                mAdapter = new JTZYListAdapter(mBaseActivity);
            ListView actualListView = mPullRefreshListView
                    .getRefreshableView();
            actualListView.setAdapter(mAdapter);
            actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning true consumes long presses, so they do nothing and trigger no
                    // click.
                    return true;
                }
            });
            actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtil.log_I("onItemClick", "position : " + position);
                    if (mAdapter != null) {
                        // The click position is shifted down by one before indexing the adapter,
                        // so position 1 opens adapter item 0.
                        JTZYItem item = (JTZYItem) mAdapter.getItem(position - 1);
                        Intent intent = new Intent(mBaseActivity, JTZYDetailActivity.class);
                        intent.putExtra("activity_params", item);
                        mBaseActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    private void recycleTitle(){
        if(mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.jtzy_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View view) {
                    // Sends the adapter's current count back under result code 2, inside a bundle
                    // stored as the "JTZYNum" extra. This needs mAdapter, so it only works after
                    // initList.
                    int num = mAdapter.getNum();
                    Intent intent = new Intent(mBaseActivity, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("JTZY", num);
                    intent.putExtra("JTZYNum", bundle);
                    mBaseActivity.setResult(2, intent);
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    /**
     * Reads the adapter directly, so it is only valid between init and recycle.
     */
    public int getUnReadNum(){
        return mAdapter.getNum();
    }
}
