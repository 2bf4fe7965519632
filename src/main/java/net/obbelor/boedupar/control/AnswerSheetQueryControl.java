/*
 * Lists the current student's exams and opens one of them on tap. onUserInit reads actionType from
 * the intent, builds the title, and posts a request for the student id held in StudentCache. The
 * list view is created only in the success callback, and only when the reply holds at least one
 * item and no null items; otherwise a toast is shown and the screen closes. Exceptions and empty
 * replies place an error layout over the content area, and its empty action also closes the
 * screen. Callbacks first check mBaseActivity and mRootView, so a reply that arrives after they
 * are cleared changes no views.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ExamCourseListActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.StuTestListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestStuTestItem;
import net.obbelor.boedupar.entity.ResultStuTestItem;
import net.obbelor.boedupar.entity.StuTestItem;
import net.obbelor.boedupar.function.error.ErrorHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * <p>
 * 类描述: 答题卡查询，查询所有考试项目
 */
public class AnswerSheetQueryControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;                            //通用标题

    private StuTestListAdapter mAdapter;
    /**
     * Stays null until a good reply arrives, because initView is called only from onServerSuc;
     * recycleList clears its click listener.
     */
    private ListView mListView;
    /**
     * Replaced by each reply; item clicks read the test code and name from it by position.
     */
    private List<StuTestItem> mTestList;

    /**
     * Read from "activity_params" with default 0; the value 1 switches the title to the report
     * title.
     */
    private int actionType=0;
    /**
     * Tag passed with the request and compared in every callback, so only this request's events
     * are handled.
     */
    private final int server_flag = 17;

    @Override
    protected void onUserRecycle() {
        recycleTitle();                                                //回收标题
        recycleList();                                                //回收列表控件
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    private void recycleList(){
        if (mListView != null) {
            mListView.setOnItemClickListener(null);
            mListView = null;
        }

    }

    /**
     * 回收标题
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        actionType = mBaseActivity.getIntent().getIntExtra("activity_params",0);

        initTitle();
        // The request starts before any list view exists; the list is set up in the callback.
        getTestList();
    }

    private void initView(){
        mListView = (ListView)mRootView.findViewById(R.id.answersheetquery_list);
        // Each row uses the cjdlist_item layout, filled by StuTestListAdapter from mTestList.
        mAdapter = new StuTestListAdapter(mBaseActivity,R.layout.cjdlist_item,mTestList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mBaseActivity, ExamCourseListActivity.class);
                // The exam code and name travel under "activity_params" and "activity_params1".
                intent.putExtra("activity_params",mTestList.get(position).getTestcode());
                intent.putExtra("activity_params1",mTestList.get(position).getTestname());
                mBaseActivity.startActivity(intent);
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            // Sets the default title first, then replaces it below when actionType is 1.
            mCommonTitle.setTitle(R.string.answersheetquery_title);

            if(actionType==1){
                mCommonTitle.setTitle(R.string.Vip_report);
            }

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    private void getTestList(){

        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultStuTestItem.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDLIST);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestStuTestItem requestStuTestItem = new RequestStuTestItem();

        // The cached student id is sent as a string in the request body.
        String stuId = String.valueOf(StudentCache.getInstance().getStuId());
        requestStuTestItem.setStuid(stuId);
        entity.setUserValue(requestStuTestItem);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    AnswerSheetQueryControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object data, int flag) {
                // Drops the reply when the activity or root view is already gone.
                if (mBaseActivity == null || mRootView == null) {
                    return;
                }

                if (flag == server_flag) {
                    // The previous list object is emptied before its reference is replaced by the
                    // new data.
                    if(mTestList!=null){
                        mTestList.clear();
                    }

                    // The cast relies on the flag match, since this request was built with
                    // ResultStuTestItem as its back type.
                    mTestList  = ((ResultStuTestItem) data).getData();

                    // A null or empty list means no list view is ever built; the user sees the
                    // toast and the screen closes.
                    if (mTestList == null || mTestList.size() <= 0) {
                        ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }else{
                        // A single null item rejects the whole list. For example, [a, null, b]
                        // shows the toast, closes the screen, and returns before initView.
                        for(StuTestItem item:mTestList){
                            if(item==null){
                                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                                return;
                            }
                        }

                        initView();
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void hiddenLoading(int flag) {
                if (mBaseActivity == null || mRootView == null) {
                    return;
                }

                if (flag == server_flag) {
                    hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // The error layout goes into answersheetquery_contentlayout; its network action
                // does nothing and its empty action closes the screen.
                if (flag == server_flag) {
                    if (mBaseActivity == null || mRootView == null) {
                        return AsynEntity.PromptType.User;
                    }

                    addErrorLayout(mRootView.findViewById(R.id.answersheetquery_contentlayout), new ErrorHolder.ExceptionCB() {

                        @Override
                        public void onClickNet() {

                        }

                        @Override
                        public void onClickEmpty() {
                            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                        }
                    });
                }

                // The User prompt type is returned on every path, including other flags and a
                // missing activity.
                return AsynEntity.PromptType.User;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // Same handling as for an exception: an error layout whose empty action closes the
                // screen.
                if (flag == server_flag) {
                    if (mBaseActivity == null || mRootView == null) {
                        return AsynEntity.PromptType.User;
                    }
                    addErrorLayout(mRootView.findViewById(R.id.answersheetquery_contentlayout), new ErrorHolder.ExceptionCB() {

                        @Override
                        public void onClickNet() {

                        }

                        @Override
                        public void onClickEmpty() {
                            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                        }
                    });
                }

                return AsynEntity.PromptType.User;
            }

        });
    }

    @Override
    public void onEventMainThread(Object event) {

    }

}
