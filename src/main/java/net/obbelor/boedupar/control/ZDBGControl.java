/*
 * Lists the current student's tests and opens the per-subject diagnosis screen for the tapped one.
 * On init it sets up the title bar and posts a request carrying the student id from StudentCache.
 * The success callback hands the parsed ResultStuTestItem to showTestList, which binds its list to
 * the view through StuTestListAdapter. A null entry in that list instead shows an empty-result
 * toast and closes the screen. Tapping a row passes that test's code under "activity_params", the
 * key StuScoreDetailDiagControl reads to start its own request.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.StuScoreDetailDiagActivity;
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
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * 
 * @Description: 诊断报告列表 
 */
public class ZDBGControl extends BaseControl {

    /**
     * Tags this control's single request; each callback checks the flag it receives against this
     * value.
     */
    private final int server_flag = 0X11;

    private CommonTitleHolder mCommonTitle;

    private ListView mListView;

    private ProgressBar mProgress;

    private StuTestListAdapter mAdapter;

    /**
     * The list taken from the server response; row clicks index it by position to find the tapped
     * test.
     */
    private List<StuTestItem> mTestList;

    @Override
    protected void onUserInit(View userRootView) {
        initTitle();
        initView();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.zdbg_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {


                }

                // The left title button closes the screen through BaseActivity's scroll-to-finish.
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    private void initView() {

        getTestList();
    }

    private void getTestList() {
        AsynEntity asyn = new AsynEntity();
        asyn.setCurAct(mBaseActivity);
        asyn.setLoadType(AsynEntity.LoadingType.User);
        asyn.setBackType(ResultStuTestItem.class);
        asyn.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDLIST);
        asyn.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestStuTestItem reStutestIm = new RequestStuTestItem();
        // The request body carries only the student id, read from the shared StudentCache and sent
        // as a string.
        reStutestIm.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        asyn.setUserValue(reStutestIm);
        asyn.setFlag(server_flag);
        postServer(asyn);
    }

    private void postServer(AsynEntity asyn) {
        AsynServerManager.getInstance().postServer(asyn, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (mProgress == null) {
                    // Found once and cached in mProgress, so hiddenLoading can reach it; it is
                    // made visible only on that first call with a matching flag.
                    mProgress = (ProgressBar) mRootView.findViewById(R.id.zdbg_progress);
                    if (flag == server_flag) {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    showTestList((ResultStuTestItem) result);
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            // Both a failed request and an empty result ask for the Default prompt type.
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
                if (flag == server_flag) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showTestList(ResultStuTestItem data) {
        // Empties the list from an earlier response before the field is pointed at the new one.
        if (mTestList != null) {

            mTestList.clear();
        }
        mListView = (ListView) mRootView.findViewById(R.id.zdbg_list);
        mTestList = data.getData();
        // A single null entry aborts the whole list: the toast is shown, the screen is closed, and
        // the method returns before any adapter is set.
        for (StuTestItem item : mTestList) {
            if (item == null) {
                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                return;
            }
        }
        mAdapter = new StuTestListAdapter(mBaseActivity, R.layout.cjdlist_item, mTestList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mBaseActivity, StuScoreDetailDiagActivity.class);
                // The code is stored as a String extra and read back on the next screen with
                // getSerializableExtra and toString.
                intent.putExtra("activity_params", mTestList.get(position).getTestcode());
                mBaseActivity.startActivity(intent);
            }
        });
    }
}
