/*
 * Drives a two-column photo grid with pull-to-refresh paging, loads photo lists from the server
 * under one request flag, and opens the detail screen when a photo is tapped. onUserInit builds
 * the title bar and the grid, then requests the first page only while isFirst is set. Pull-down
 * and pull-up both call getUrlsByHonorid through the shared honorid field, and onServerSuc reads
 * that field again to decide whether results replace or extend the adapter. Recycling clears the
 * views and the adapter and resets the paging state.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.easemob.util.DensityUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.PhotoDetailsActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.GloryWallAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.GloryPhoto;
import net.obbelor.boedupar.entity.ResultGloryUrls;
import net.obbelor.boedupar.function.error.ErrorHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshGridView;

public class GloryWallControl extends BaseControl implements AdapterView.OnItemClickListener{

    //服务标识
    private int flag_server = 145;
    //军功荣耀墙头部
    private CommonTitleHolder mCommonTitle;
    //根据荣誉ID
    private int honorid = -1;
    //GridView
    private PullToRefreshGridView gvGlory;
    /**
     * Inner GridView taken from gvGlory; it holds the adapter and the item click listener.
     */
    private GridView mGlory;
    //GridView适配器
    private GloryWallAdapter mAdapter;
    //是否是第一次
    private boolean isFirst= true;
    //正在加载
    private boolean isLoading = false;


    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycltContent();
    }

    /**
     * 回收头部
     */
    private void recycleTitle() {
        if(mCommonTitle!=null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 回收内容
     */
    private void recycltContent() {
        gvGlory = null;
        if(mGlory!=null){
            // Drops the listener so the grid no longer refers back to this control.
            mGlory.setOnItemClickListener(null);
            mGlory = null;
        }
        mAdapter = null;
        //适配器已回收，下次初始化时重新加载第一页
        isFirst = true;
        honorid = -1;
    }

    @Override
    protected void onUserInit(View view) {
        initTitle();
        initContent();
        //只在第一次初始化的时候加载
        if(isFirst){
            Log.i("log", "isFirst" + isFirst);
            //若不是第一次加载，不显示加载框。
            getUrlsByHonorid(honorid);
            // Cleared right after the first request, so later inits that reuse the kept adapter do
            // not fetch again.
            isFirst = false;
            Log.i("log", "isFirst" + isFirst);
        }
    }

    /**
     * 初始化头部
     */
    private void initTitle() {
        // The title holder is built once and kept until recycleTitle, so repeated inits leave its
        // callbacks unchanged.
        if(mCommonTitle==null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.glorywall_title);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    //返回
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        // Views are looked up again on every init, but an existing adapter is reused, so data
        // already loaded survives a re-init that had no recycle in between.
        gvGlory = (PullToRefreshGridView)mRootView.findViewById(R.id.imagegrid_photos);
        //设置是否可以上下拉刷新
        gvGlory.setMode(PullToRefreshBase.Mode.BOTH);
        //刷新监听事件
        gvGlory.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            // Pull-down resets the cursor to -1, so the reply replaces the whole list.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                //下拉刷新
                honorid = -1;
                getUrlsByHonorid(honorid);
            }

            // Pull-up uses the last item's id, narrowed to int, as the cursor, so the reply is
            // appended.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                //上拉加载更多: the next page follows the last photo shown
                honorid = (int) mAdapter.getLastItemId();
                getUrlsByHonorid(honorid);
            }
        });

        //获取到真实的GridView
        mGlory = gvGlory.getRefreshableView();
        mGlory.setSelector(R.drawable.common_status);
        mGlory.setNumColumns(2);
        mGlory.setOnItemClickListener(this);
        mGlory.setVerticalScrollBarEnabled(false);
        // Pads left, top and right by 5 dp and the bottom by 0, each converted to pixels for the
        // screen density.
        mGlory.setPadding(DensityUtil.dip2px(mBaseActivity,5),DensityUtil.dip2px(mBaseActivity,5),DensityUtil.dip2px(mBaseActivity,5),0);
        if(mAdapter==null){
            //初始化适配器
            mAdapter = new GloryWallAdapter(mBaseActivity,mGlory);
        }
        //设置适配器
        mGlory.setAdapter(mAdapter);
    }

    /**
     *  向服务器发送请求 荣誉相册列表
     * @param honorid  荣誉相册ID
     */
    private void getUrlsByHonorid(int honorid){
        AsynEntity entity = new AsynEntity();
        entity.setBackType(ResultGloryUrls.class);
        entity.setCurAct(mBaseActivity);
        entity.setFlag(flag_server);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GLORYWALL);
        // The cursor is sent as a string; for example, the first page sends "-1".
        entity.setUserValue(Collections.singletonMap("honorid", String.valueOf(honorid)));
        entity.setLifetime(0);

        postServer(entity);
    }


    /**
     * 设置entity发送和接收信息
     * @param entity
     */
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            public void showLoading(int flag) {
                //只有第一次加载的时候有进度框，不是第一次加载，不显示进度框。
                if(isFirst){
                    // isLoading records that the dialog is open so that hiddenLoading can match
                    // it.
                    if (flag == flag_server) {
                        isLoading = true;
                        GloryWallControl.this.showLoading(null, R.string.loadingtext_prompt);
                    }
                }

            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == flag_server && isLoading) {
                    GloryWallControl.this.hideLoading();
                    isLoading = false;
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == flag_server) {
                    // The error layout is added once, inside the content layout; later failures
                    // only show it again.
                    if (!hasErrorLayout()) {
                        addErrorLayout(mRootView.findViewById(R.id.imagegrid_contentlayout), new ErrorHolder.ExceptionCB() {
                            @Override
                            public void onClickNet() {
                                // Tapping the network error only hides the error view; it sends no
                                // new request.
                                hiddenException();
                            }

                            @Override
                            public void onClickEmpty() {
                                ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                            }
                        });
                    }
                }
                showException(ErrorHolder.ExceptionType.Net.ordinal());
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                //空布局
                showException(ErrorHolder.ExceptionType.Empty.ordinal());
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerSuc(Object data, int flag) {
                if(flag == flag_server){
                    if(data instanceof ResultGloryUrls){
                        //数据
                        List<GloryPhoto> lists = ((ResultGloryUrls) data).getData();
                        //刷新数据
                        if(honorid==-1){
                            // With cursor -1, for example after a pull-down, the list is replaced;
                            // with any other cursor the page is added to what is already shown.
                            mAdapter.refreshData(lists);
                        }else{
                            //添加数据
                            mAdapter.addData(lists);
                        }
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if(flag == flag_server){
                    //刷新完成
                    gvGlory.onRefreshComplete();
                }
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen receives the tapped position and the adapter's full list, cast to
        // Serializable so it fits in an extra.
        Intent intent = new Intent(mBaseActivity,PhotoDetailsActivity.class);
        intent.putExtra("activity_params", position);
        intent.putExtra("activity_params1", (Serializable) mAdapter.getAllData());
        intent.putExtra("enter_param", "GloryWallActivity");
        mBaseActivity.startActivity(intent);
    }

    @Override
    public void onEventMainThread(Object param) {

    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }

}
