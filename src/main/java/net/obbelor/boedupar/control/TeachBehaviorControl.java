/*
 * Drives one page of the teaching-behavior evaluation, which is part 1. It reads the student,
 * activity and element ids and the current and total page from the launching Intent. It fetches
 * that page's dimension items into a RecyclerView that has a header and a footer. On submit it
 * checks every item, stamps each with part 1 and the page, and posts them as JSON. It then opens
 * the next page or the finish screen. Each move starts a new activity and finishes the current
 * one, so every page lives in a fresh host.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.EvaluationFinishActivity;
import net.obbelor.boedupar.activity.EvaluationStartActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.TeachBehaviorAdapter;
import net.obbelor.boedupar.adapter.TeachBehaviorAdapterTest;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.evaluation.DimensionsData;
import net.obbelor.boedupar.entity.evaluation.EvaluationBaseBen;
import net.obbelor.boedupar.entity.evaluation.SimpleResponse;
import net.obbelor.boedupar.entity.evaluation.TeachBehaviorData;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.network.Api;
import net.obbelor.boedupar.network.RetrofitClient;
import net.obbelor.boedupar.utils.Util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教学行为 维度评价
 */

public class TeachBehaviorControl extends BaseControl {

    /**
     * One API instance from the singleton client is used for both the fetch and the submit
     * request.
     */
    private final Api httpApi = RetrofitClient.getInstance().getApi();
    private final String activityUUId;
    private final String studentUUID;
    private final String elementUUId;
    /**
     * This is -1 when the "totalProgress" extra is absent, and -1 stops gotoNextOrFinish from
     * navigating at all.
     */
    private final int totalProgress;
    /**
     * The field is not final because getEvaDimensionsData rewrites a page of 0 to 1 before the
     * request and the later checks.
     */
    private int currentProgress;
    private CommonTitleHolder mCommonTitle;
    private TextView commonTitle;
    private RecyclerView rvEv;
    private Button btPrevious;
    private Button btSubmit;
    private Button btDimNum;
    private TextView tvDimTitle;
    private TeachBehaviorAdapter teachBehaviorAdapter;
    private TeachBehaviorAdapterTest adapterTest;

    public TeachBehaviorControl(Intent intent) {
        this.activityUUId = intent.getStringExtra("activityUUId");
        this.studentUUID = intent.getStringExtra("studentUUId");
        this.elementUUId = intent.getStringExtra("elementUUId");
        this.currentProgress = intent.getIntExtra("evaluationProgress", -1);
        this.totalProgress = intent.getIntExtra("totalProgress", -1);
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserInit(View contentView) {
        // The loading indicator shown here is hidden only inside the fetch callbacks, on both
        // success and failure.
        showLoading(null, R.string.loadingtext_prompt);
        initTitle();
        // initView must run before initEvent and initData, because both use the buttons, header
        // views and adapter it creates.
        initView(contentView);
        initEvent();
        initData();
    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }

    @Override
    protected void onUserRecycle() {

    }

    /*************************************************************************************
     * private
     *************************************************************************************/

    /**
     * 获取教学 维度评价
     */
    private void initData() {
        getEvaDimensionsData();
    }

    /**
     * 绑定事件
     */
    private void initEvent() {
        btPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPrevious();

            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list comes from the adapter, so it holds whatever the user has chosen in the
                // rows so far.
                List<TeachBehaviorData> list = teachBehaviorAdapter.getTeachBehaviorData();

                boolean canCommit = checkCommit(list);


                if (canCommit) {

                    Log.d("TeachBehaviorControl","currentProgress: "+currentProgress);
                    for (TeachBehaviorData item : list) {

                        // Part 1 marks teaching behavior, and the style page uses 2. The page
                        // number tells the server which page these answers belong to.
                        item.setCurrentPart(1);
                        item.setCurrentPartPage(currentProgress);
                    }


                    commitDim(list); //教学行为 全部 提交

                } else {
                    ToastUtils.show(mBaseActivity, "有教师的评价还未选择");
                }


            }
        });


    }

    /**
     * 获取教学行为 维度评价 网络请求
     */
    private void getEvaDimensionsData() {

        // A page of 0 is requested and later treated as page 1. A page of -1 from a missing extra
        // is sent unchanged.
        if (currentProgress == 0) {
            currentProgress = 1;
        }

        // The fourth argument is the part number, fixed at 1 for this page.
        Call<EvaluationBaseBen<DimensionsData>> dimensionsDataCall = httpApi.getEvaDimensionsData(studentUUID,
                activityUUId, elementUUId, 1, currentProgress);

        dimensionsDataCall.enqueue(new Callback<EvaluationBaseBen<DimensionsData>>() {
            @Override
            public void onResponse(Call<EvaluationBaseBen<DimensionsData>> call, Response<EvaluationBaseBen<DimensionsData>> response) {
                LogUtil.log_D("getEvaDimensionsData", "Succeed: " + response.body() + " \n" + response);
                // Util.getResult unwraps the body. If it yields null, the header and list stay
                // empty, but loading is still hidden.
                DimensionsData result = Util.getResult(response.body());
                if (result != null) {
                    tvDimTitle.setText(result.getEvaluateElement());
                    btDimNum.setText(result.getTitle());
                    // The adapter starts with null data, so this is the first point at which rows
                    // appear.
                    teachBehaviorAdapter.replaceData(result.getList());
                }
                hideLoading();

            }

            @Override
            public void onFailure(Call<EvaluationBaseBen<DimensionsData>> call, Throwable t) {
                LogUtil.log_D("getEvaDimensionsData", "Failure: " + t);

                // On a network failure the page stays empty and no message is shown. Only the log
                // records it.
                hideLoading();
            }
        });

    }

    /**
     * 提交  教学行为
     */
    private void commitDim(List<TeachBehaviorData> list) {
        RequestBody body = getRequestBody(list);

        Call<EvaluationBaseBen<SimpleResponse>> simpleResponseCall = httpApi.commitDimension(body);
        simpleResponseCall.enqueue(new Callback<EvaluationBaseBen<SimpleResponse>>() {
            @Override
            public void onResponse(Call<EvaluationBaseBen<SimpleResponse>> call, Response<EvaluationBaseBen<SimpleResponse>> response) {
                LogUtil.log_D("commitDimension", "Succeed: " + response.body());
                SimpleResponse result = Util.getResult(response.body());
                // Success is judged only by the body's status string being exactly "SUCCESS". Any
                // other status shows a toast and keeps the user on the page.
                if (response.body() != null && "SUCCESS".equals(response.body().getStatus())) {
                    gotoNextOrFinish();
                } else {
                    ToastUtils.show(mBaseActivity, "响应失败");
                }


            }

            @Override
            public void onFailure(Call<EvaluationBaseBen<SimpleResponse>> call, Throwable t) {
                // A network failure is only logged. The user stays on the page and can tap submit
                // again.
                LogUtil.log_D("commitDimension", "onFailure: " + t);

            }
        });

    }

    /**
     * 构建 网络请求的 body
     */
    private RequestBody getRequestBody(List<TeachBehaviorData> list) {

        Gson gson = new Gson();
        String behaviorDataJson = gson.toJson(list);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJson);

        // The whole list is sent as one JSON array in a UTF-8 body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), behaviorDataJson);
    }

    /**
     * 去老师 前行评价 ,首页除外
     */
    private void gotoPrevious() {


        // Page 1 has no earlier page to return to. For example, page 3 opens
        // EvaluationStartActivity with progress 2.
        if (currentProgress == 1) {
            ToastUtils.show(mBaseActivity, "已经是第一页了!");
        } else {
            gotoEvaluationStart(currentProgress - 1);


        }
    }


    /**
     * 前进到 下一个处理页 或者结束
     */
    private void gotoNextOrFinish() {

        // If either page count is -1 because its extra was missing, a successful submit leaves the
        // user on this page.
        if (currentProgress != -1 && totalProgress != -1) {
            // For example, with a total of 5, page 5 opens the finish screen and page 3 opens page
            // 4.
            if (currentProgress >= totalProgress) {
                // 结束
                Intent intent = new Intent(mBaseActivity, EvaluationFinishActivity.class);
                intent.putExtra("studentUUId", studentUUID);
                intent.putExtra("activityUUId", activityUUId);
                intent.putExtra("currentType", 1);
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();

            } else if (currentProgress < totalProgress) {
                // 前进一步
                int nextIndex = currentProgress + 1;
                gotoEvaluationStart(nextIndex);

            }
        }

    }

    /**
     * 前往 评价 指定页
     */
    private void gotoEvaluationStart(int nextIndex) {
        // The progress is cached as a string and the type as 1 before the next activity starts.
        UserInfoCache.getInstance().setOperatingProgress(nextIndex + "");
        UserInfoCache.getInstance().setCurrentType(1);

        Intent intent = new Intent(mBaseActivity, EvaluationStartActivity.class);
        intent.putExtra("studentUUId", studentUUID);
        intent.putExtra("activityUUId", activityUUId);
        // Only the student id, activity id and page are forwarded. The element id and total page
        // count are not put on this Intent.
        intent.putExtra("evaluationProgress", nextIndex);
        LogUtil.log_D("TeachBehaviorControl", "CurrentProgress: " + nextIndex);
        mBaseActivity.startActivity(intent);
        mBaseActivity.finish();
    }

    /**
     * 检测 提交时候 的 数据 是否 完整
     */
    private boolean checkCommit(List<TeachBehaviorData> list) {

        if (list != null) {
            for (TeachBehaviorData item : list) {
                // Any row whose id or score is -1, or whose result or student id is empty, blocks
                // submission. A null or empty list passes the check.
                if (item.getId() == -1 || item.getScore() == -1 || TextUtils.isEmpty(item.getResult())
                        || TextUtils.isEmpty(item.getStuuuid())) {
                    return false;
                }
            }
        }

        return true;
    }

    private void initView(View contentView) {
        commonTitle = (TextView) contentView.findViewById(R.id.common_title);
        rvEv = (RecyclerView) contentView.findViewById(R.id.rv_ev);
        // The footer and header are inflated without a parent, so they are attached only through
        // the adapter's footer and header calls.
        View footView = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_evaluation_foot, null);
        View headView = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_evaluation_header, null);
        // The page-number button and the title live in the header, and the previous and submit
        // buttons live in the footer, not in contentView.
        btDimNum = headView.findViewById(R.id.bt_dim_num);
        tvDimTitle = headView.findViewById(R.id.tv_dim_title);
        btPrevious = footView.findViewById(R.id.bt_previous);
        btSubmit = footView.findViewById(R.id.bt_submit);

        LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity);
        // The adapter is built with no data and receives the student id. Rows arrive later through
        // replaceData.
        teachBehaviorAdapter = new TeachBehaviorAdapter(R.layout.item_teach_behavior, null, studentUUID);
        teachBehaviorAdapter.addFooterView(footView);
        teachBehaviorAdapter.addHeaderView(headView);
        adapterTest = new TeachBehaviorAdapterTest(mBaseActivity, null, studentUUID);
        rvEv.setLayoutManager(manager);
        rvEv.setAdapter(teachBehaviorAdapter);

    }

    /**
     * 初始化 标题
     */
    private void initTitle() {
        // The null check means the title holder is created and wired only once per control.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.student_evaluation);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                // The back action in the title bar closes the host through BaseActivity's
                // scroll-to-finish.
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
