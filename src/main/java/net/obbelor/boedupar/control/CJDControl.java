/*
 * Lists a student's tests. On init it reads the intent extra activity_params as a mode string,
 * sets a matching title, and posts one request with the cached student id through
 * AsynServerManager. A successful reply fills a ListView. A click opens the item in a screen
 * chosen by the same mode. An empty list, a null item, an exception or an empty reply each place
 * an error layout over the content.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CJD_TestActivity;
import net.obbelor.boedupar.activity.CTJActivity;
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

public class CJDControl extends BaseControl{

    private CommonTitleHolder mCommonTitle;

    private List<StuTestItem> mTestList;

    private ListView testListView;

    private StuTestListAdapter mAdapter;

    /**
     * "home_ctj" and "home_xtdf" change both the title and what an item click opens. Null or any
     * other value gives the default title and CJD_TestActivity.
     */
    private String actionFlag;

    public CJDControl() {

    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
    }

    private void recycleTitle(){
        if (null != mCommonTitle) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleView(){
        if (null != testListView) {
            testListView.setOnItemClickListener(null);
            testListView = null;
            mAdapter = null;
        }
    }

    @Override
    protected void onUserInit(View view) {
        // Read before initTitle, because the title depends on it.
        actionFlag = mBaseActivity.getIntent().getStringExtra("activity_params");
        initTitle();
        initView();
    }

    private void initTitle(){
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.cjd_title);
            // The default title is set first and then replaced for the two known modes, so an
            // unknown mode keeps the default.
            if (actionFlag != null && actionFlag.equals("home_ctj")){
                mCommonTitle.setTitle(R.string.ctj_title);
            }else if (actionFlag != null && actionFlag.equals("home_xtdf")){
                mCommonTitle.setTitle(R.string.xtdf_title);
            }

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    private void initView(){
        getTestList();
    }

    private void getTestList(){
        // The request is typed so that the reply parses as ResultStuTestItem, and it is tagged
        // with server_flag. onServerSuc checks that tag to handle only this reply.
        AsynEntity mRequestNoticeEntity = new AsynEntity();
        mRequestNoticeEntity.setCurAct(mBaseActivity);
        mRequestNoticeEntity.setLoadType(AsynEntity.LoadingType.User);
        mRequestNoticeEntity.setBackType(ResultStuTestItem.class);
        mRequestNoticeEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDV1ALLDATA);
        mRequestNoticeEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestStuTestItem request = new RequestStuTestItem();
        // The student id from StudentCache is sent in string form.
        request.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        mRequestNoticeEntity.setUserValue(request);
        mRequestNoticeEntity.setFlag(server_flag);
        postServer(mRequestNoticeEntity);
    }

    private void postServer(AsynEntity entity){
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int i) {

                CJDControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object obj, int flag) {
                // Replies that arrive while the activity is finishing are dropped, so no views are
                // touched during teardown.
                if (mBaseActivity.isFinishing()){
                    return;
                }
                if (flag == server_flag){

                    // The previous list is cleared before the field is pointed at the new data.
                    if (null != mTestList) {
                        mTestList.clear();
                    }

                    final ResultStuTestItem mResultStuTestItem = (ResultStuTestItem)obj;
                    mTestList = mResultStuTestItem.getData();
                    // A single null entry shows the error layout and builds no list, so a partly
                    // null reply shows nothing.
                    if (mTestList != null && mTestList.size() > 0){
                        for (StuTestItem stuTestItem : mTestList){
                            if (stuTestItem == null){
                                showErrorLayout();
                                return;
                            }
                        }
                        // The ListView lookup and a new adapter happen on each successful reply;
                        // recycleView drops both references.
                        testListView = (ListView)mRootView.findViewById(R.id.cjd_test_list);
                        mAdapter = new StuTestListAdapter(mBaseActivity,R.layout.cjdlist_item,mTestList);
                        testListView.setAdapter(mAdapter);

                        testListView.setOnItemClickListener(mItemClickListener);
                    }else {
                        showErrorLayout();
                    }
                }
            }

            @Override
            public AsynEntity.PromptType onException(int i) {
                // Exceptions and empty replies share the error layout and ask for the default
                // prompt.
                showErrorLayout();
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int i) {
                showErrorLayout();
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int i) {
                hideLoading();
            }

            @Override
            public void onServerComplete(int i) {

            }
        });
    }

    private void showErrorLayout(){
        // hasErrorLayout keeps several failing callbacks from stacking more than one error layout.
        if (!hasErrorLayout()) {
            View contentView = mRootView.findViewById(R.id.cjd_contentlayout);
            addErrorLayout(contentView, new ErrorHolder.ExceptionCB() {

                @Override
                public void onClickNet() {
                    // Tapping the network prompt only hides the error layout. Tapping the empty
                    // prompt leaves the screen.
                    hiddenException();
                }

                @Override
                public void onClickEmpty() {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * A tag that only has to match between getTestList and onServerSuc.
     */
    private final int server_flag = 17;

    /**
     * "home_ctj" switches the target to CTJActivity. "home_xtdf" keeps CJD_TestActivity and adds
     * activity_params1. In every mode the clicked item is passed as activity_params.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the adapter's list, which is the mTestList from the latest
            // reply.
            final StuTestItem mTestItem = mAdapter.getItem(position);

            Intent intent = new Intent(mBaseActivity, CJD_TestActivity.class);

            if ((actionFlag != null) && (actionFlag.equals("home_ctj"))){
                intent = new Intent(mBaseActivity,CTJActivity.class);
            }else if ((actionFlag != null) && (actionFlag.equals("home_xtdf"))){
                intent.putExtra("activity_params1","home_xtdf");
            }
            intent.putExtra("activity_params", mTestItem);
            mBaseActivity.startActivity(intent);
        }
    };
}
