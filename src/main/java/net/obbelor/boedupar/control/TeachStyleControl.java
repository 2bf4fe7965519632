/*
 * Drives one page of the teacher-style evaluation, which is part 2. It fetches the good and
 * not-good style options for the page named by the "currentStyleProgress" extra and shows them in
 * two-column grids. On submit it requires at least one good option marked "y". It then merges both
 * selections, stamps each with part 2 and the page, and posts them as JSON. Next, back and finish
 * decisions depend on maxTeacherStyleCount, which only the fetch response sets.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.EvaluationFinishActivity;
import net.obbelor.boedupar.activity.EvaluationSelectActivity;
import net.obbelor.boedupar.activity.EvaluationStartActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.TeachStyleAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.evaluation.EvaluationBaseBen;
import net.obbelor.boedupar.entity.evaluation.SimpleResponse;
import net.obbelor.boedupar.entity.evaluation.TeachStyleData;
import net.obbelor.boedupar.entity.evaluation.TeachStyleResponse;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.network.Api;
import net.obbelor.boedupar.network.RetrofitClient;
import net.obbelor.boedupar.utils.Util;
import net.obbelor.boedupar.view.SpaceItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 教师 风格 优缺点 评价
 */

public class TeachStyleControl extends BaseControl {
    private TextView tvName;
    private TextView tvCourseware;
    private TextView commonTitle;
    private RecyclerView rvGood;
    private RecyclerView rvNotGood;
    private TeachStyleAdapter goodStyleAdapter;
    private TeachStyleAdapter notGoodStyleAdapter;
    private Button btPrevious;
    private Button btSubmit;
    private CommonTitleHolder mCommonTitle;

    /**
     * This stays 0 until a fetch succeeds. In that case a successful submit always goes to the
     * finish screen, and the previous button acts only on page 1.
     */
    private int maxTeacherStyleCount;

    private Api httpApi = RetrofitClient.getInstance().getApi();

    private String studentUUID;
    private String activityUUId;
    private int currentProgress;
    private LinearLayout badLy;

    public TeachStyleControl(Intent intent) {
        this.studentUUID = intent.getStringExtra("studentUUId");
        this.activityUUId = intent.getStringExtra("activityUUId");
        // This uses a different extra key from the behavior page. A missing key gives -1, and then
        // initData makes no request.
        this.currentProgress = intent.getIntExtra("currentStyleProgress", -1);

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserInit(View contentView) {
        // hideLoading is called only from the getTeachStyle callbacks. When initData returns early
        // on -1, nothing here hides the loading indicator.
        showLoading(null, R.string.loadingtext_prompt);
        initTitle();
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

    private void initData() {

        if (currentProgress == -1) {
            return;
        }

        // 获取 优点 缺点 listData
        getTeachStyle();
    }

    /**
     * 获取  网络 请求 数据
     */
    private void getTeachStyle() {
        // The request sends the student id, the part number 2 and the page. The activity id is not
        // part of it.
        Call<EvaluationBaseBen<TeachStyleResponse>> call = httpApi.getTeachStyleResponse(studentUUID,
                2, currentProgress);
        call.enqueue(new Callback<EvaluationBaseBen<TeachStyleResponse>>() {
            @Override
            public void onResponse(Call<EvaluationBaseBen<TeachStyleResponse>> call, Response<EvaluationBaseBen<TeachStyleResponse>> response) {
                TeachStyleResponse teachStyleResponse = Util.getResult(response.body());
                LogUtil.log_D("TeachStyleControl", "getTeachStyleResponse: " + teachStyleResponse);
                if (teachStyleResponse != null) {
                    // The response's page count drives both gotoNextOrFinish and the range check
                    // on the previous button.
                    maxTeacherStyleCount = teachStyleResponse.getMaxTeacherStyleCount();

                    tvCourseware.setText(teachStyleResponse.getCourseName());
                    tvName.setText(teachStyleResponse.getTeacherName());
                    goodStyleAdapter.replaceData(teachStyleResponse.getGoodStyle());
                    notGoodStyleAdapter.replaceData(teachStyleResponse.getNotGoodStyle());

                    // The not-good section is hidden when the server returns no not-good options.
                    // Nothing here makes it visible again.
                    if (teachStyleResponse.getNotGoodStyle().size() == 0) {
                        badLy.setVisibility(View.GONE);
                    }
                }
                hideLoading();

            }

            @Override
            public void onFailure(Call<EvaluationBaseBen<TeachStyleResponse>> call, Throwable t) {

                // On a network failure only the loading indicator is hidden. No message is shown
                // and the grids stay empty.
                hideLoading();
            }
        });

    }


    /**
     * 初始化 绑定事件
     */
    private void initEvent() {
        btPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 1 goes back to the start screen. Pages 2 through the maximum go back to the
                // style page before. For example, page 3 with a maximum of 4 opens page 2. Any
                // other page does nothing.
                if (currentProgress == 1) {
                    gotoEvaluationStart();
                    mBaseActivity.finish();
                } else if (currentProgress > 1 && currentProgress <= maxTeacherStyleCount) {
                    gotoEvaluationSelect(currentProgress - 1);
                    mBaseActivity.finish();
                }


            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                commitStyle();

            }
        });
    }

    /**
     * 提交 选择的 优缺点信息
     */
    private void commitStyle() {
        // Both adapters are read at submit time, so the selections reflect the current state of
        // each grid.
        List<TeachStyleData> goodStyleList = goodStyleAdapter.getSelectStyleList();
        List<TeachStyleData> notGoodStyleList = notGoodStyleAdapter.getSelectStyleList();

        //合并 结果
        List<TeachStyleData> allStyleList = mergeCheckCommit(goodStyleList, notGoodStyleList);
        // A null result means no good option was marked "y". In that case nothing is sent and the
        // user is asked to choose a good one.
        if (allStyleList != null) {
            for (TeachStyleData teachStyleData : allStyleList) {
                // Every merged item is tagged with part 2 and this page, so the server can file
                // the answers.
                teachStyleData.setCurrentPart(2);
                teachStyleData.setCurrentPartPage(currentProgress);
            }

            RequestBody teachStyleRequest = getRequestBody(allStyleList);
            Call<EvaluationBaseBen<SimpleResponse>> call = httpApi.commitStyle(teachStyleRequest);
            LogUtil.log_D("TeachStyleControl", "Good: " + goodStyleList + "\n" + " NotGood: " + notGoodStyleList + " \n All: " + allStyleList);

            call.enqueue(new Callback<EvaluationBaseBen<SimpleResponse>>() {
                @Override
                public void onResponse(Call<EvaluationBaseBen<SimpleResponse>> call, Response<EvaluationBaseBen<SimpleResponse>> response) {
                    EvaluationBaseBen<SimpleResponse> body = response.body();
                    // Only a body with status exactly "SUCCESS" moves on. Any other status or an
                    // empty body leaves the user on the page silently.
                    if (body != null && "SUCCESS".equals(body.getStatus())) {
                        gotoNextOrFinish();
                        // gotoNextOrFinish only starts the next activity, so this page is closed
                        // here.
                        mBaseActivity.finish();

                    }


                }

                @Override
                public void onFailure(Call<EvaluationBaseBen<SimpleResponse>> call, Throwable t) {
                    LogUtil.log_D("commitStyle", "Fail: " + t);
                }
            });
        } else {
            ToastUtils.show(mBaseActivity, "请选择好的类型");

        }

    }

    /**
     * 检测 提交数据 并且合并 请求提交发送
     * <p>
     * 好的选项 有被选择 则返回 合并后的 数据，否则返回 null
     *
     * @param goodStyleList    好的风格
     * @param notGoodStyleList 不好的风格
     */
    private List<TeachStyleData> mergeCheckCommit(List<TeachStyleData> goodStyleList, List<TeachStyleData> notGoodStyleList) {
        // This returns null unless a good option is selected. Otherwise the good items come first,
        // followed by the not-good items in adapter order.
        List<TeachStyleData> allStyleList = null;
        if (isSelect(goodStyleList)) { // 好的选项 有 被选择的
            allStyleList = new ArrayList<>();
            allStyleList.addAll(goodStyleList);
            allStyleList.addAll(notGoodStyleList);


        }
        return allStyleList;
    }


    /**
     * 检查 Item 是不是 有 被 选择的
     */
    private boolean isSelect(List<TeachStyleData> goodStyleList) {

        // A null or empty good list counts as nothing selected.
        if (goodStyleList == null || goodStyleList.isEmpty()) {
            return false;
        }

        for (TeachStyleData item : goodStyleList) {
            // An item counts as selected only when its result is the string "y". The first match
            // ends the scan.
            if ("y".equals(item.getResult())) {
                return true;
            }

        }
        return false;
    }


    /**
     * 去前进下一个 步骤 或者去 结束 步骤
     */
    private void gotoNextOrFinish() {
        int i = currentProgress; // 当前 考核 进度

        // For example, with a maximum of 3, page 3 opens the finish screen with currentType 2, and
        // page 2 opens style page 3.
        if (i >= maxTeacherStyleCount) {
            Intent intent = new Intent(mBaseActivity, EvaluationFinishActivity.class);
            intent.putExtra("studentUUId", studentUUID);
            intent.putExtra("activityUUId", activityUUId);
            intent.putExtra("currentType", 2);
            mBaseActivity.startActivity(intent);
        } else {
            int nextIndex = i + 1;

            gotoEvaluationSelect(nextIndex);
        }

    }

    /**
     * 跳到 教师类型 指定页
     */
    private void gotoEvaluationSelect(int nextIndex) {
        LogUtil.log_D("gotoEvaluationSelect", "activityuuid: " + activityUUId + " progress: " + nextIndex);
        // The cache records the target page as a string and the type as 2 before the next style
        // page starts.
        UserInfoCache.getInstance().setOperatingProgress(nextIndex + "");
        UserInfoCache.getInstance().setCurrentType(2);

        Intent intent = new Intent(mBaseActivity, EvaluationSelectActivity.class);
        intent.putExtra("studentUUId", studentUUID);
        intent.putExtra("activityUUId", activityUUId);

        intent.putExtra("currentType", 2);
        // The page is passed under "currentStyleProgress", the key the next TeachStyleControl
        // reads in its constructor.
        intent.putExtra("currentStyleProgress", nextIndex);

        mBaseActivity.startActivity(intent);

        LogUtil.log_D("EvaluationFinishControl", "TEACH_STYLE");

    }

    /**
     * 跳到 评价 开始页
     */
    private void gotoEvaluationStart() {
        Intent intent = new Intent(mBaseActivity, EvaluationStartActivity.class);
        LogUtil.log_D("gotoEvaluationStart", "Stuuid: " + studentUUID + " activityuUID: " + activityUUId);
        // Both ids must be non-empty. Otherwise a toast is shown and nothing starts, although the
        // caller still finishes this activity.
        if (!TextUtils.isEmpty(studentUUID) && !TextUtils.isEmpty(activityUUId)) {
            intent.putExtra("studentUUId", studentUUID);
            intent.putExtra("activityUUId", activityUUId);
            intent.putExtra("evaluationProgress", 8);
            mBaseActivity.startActivity(intent);

        } else {
            ToastUtils.show(mBaseActivity, "网络或服务器无响应");
        }
    }


    /**
     * 构建 网络请求 body
     *
     * @param allStyleList 提交的数据 总汇
     * @return 返回 请求 body
     */
    private RequestBody getRequestBody(List<TeachStyleData> allStyleList) {

        Gson gson = new Gson();
        String teachStyleJson = gson.toJson(allStyleList);
        LogUtil.log_D("commitStyle", "teachStyleJson: " + teachStyleJson);
        // The merged list is serialized as one JSON array in a UTF-8 body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), teachStyleJson);
    }


    private void initView(View contentView) {
        commonTitle = (TextView) contentView.findViewById(R.id.common_title);
        tvCourseware = (TextView) contentView.findViewById(R.id.tv_courseware);
        tvName = (TextView) contentView.findViewById(R.id.tv_name);
        rvGood = (RecyclerView) contentView.findViewById(R.id.rv_good);
        rvNotGood = (RecyclerView) contentView.findViewById(R.id.rv_not_good);
        btPrevious = (Button) contentView.findViewById(R.id.bt_previous);
        btSubmit = (Button) contentView.findViewById(R.id.bt_submit);
        badLy = (LinearLayout) contentView.findViewById(R.id.bad_ly);

        // Each grid gets its own layout manager with two columns.
        GridLayoutManager goodManager = new GridLayoutManager(mBaseActivity, 2);
        GridLayoutManager notGoodManager = new GridLayoutManager(mBaseActivity, 2);
        // The two adapters differ only in their item layout. Both start with no data and share the
        // student id.
        goodStyleAdapter = new TeachStyleAdapter(R.layout.item_teach_good_style, null, studentUUID);
        notGoodStyleAdapter = new TeachStyleAdapter(R.layout.item_teach_notgood_style, null, studentUUID);
        rvGood.setLayoutManager(goodManager);
        rvNotGood.setLayoutManager(notGoodManager);
        rvNotGood.addItemDecoration(new SpaceItemDecoration());
        rvGood.addItemDecoration(new SpaceItemDecoration());
        rvGood.setAdapter(goodStyleAdapter);
        rvNotGood.setAdapter(notGoodStyleAdapter);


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
