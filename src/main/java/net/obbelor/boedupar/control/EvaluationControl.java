/*
 * Drives a student's teaching-evaluation home screen. setIntent either hides every control when
 * the extra "evaluationFinish" is true, or starts a chain of two Retrofit requests. The first
 * fetches the student's base info by the cached student id and copies its fields into
 * UserInfoCache. The second fetches the evaluation home info by the returned UUID, stores the
 * current part type and page progress, and records the page counts of up to three templates. The
 * Next button reads the type and progress back from UserInfoCache and opens the behavior, style or
 * class-management screen, moving to the next type once a part's page count is reached. setIntent
 * uses the views, so it must run after onUserInit.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import miky.android.common.util.LogUtil;
import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.EvaluationClassManageActivity;
import net.obbelor.boedupar.activity.EvaluationSelectActivity;
import net.obbelor.boedupar.activity.EvaluationStartActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.evaluation.EvaluationBaseBen;
import net.obbelor.boedupar.entity.evaluation.EvaluationHomeInfo;
import net.obbelor.boedupar.entity.evaluation.StudentBaseInfo;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.network.Api;
import net.obbelor.boedupar.network.RetrofitClient;
import net.obbelor.boedupar.utils.Util;

import retrofit2.Call;
import retrofit2.Response;

public class EvaluationControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;
    private Api httpApi;
    /**
     * Student id taken from StudentCache; used only for the base-info request.
     */
    private String studentId;
    /**
     * UUID from the base-info reply; every navigation method returns with a toast while it is
     * empty.
     */
    private String studentUUId;
    /**
     * Set from the home-info reply; the start and class-management screens refuse to open while it
     * is empty.
     */
    private String activityUUId;

    /**
     * Id of the highest-indexed template among the first three, also written to UserInfoCache as a
     * string.
     */
    private int nextPartId;
    private EvaluationHomeInfo homeInfo;
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvWelcomeTitle;
    private TextView tvThirdType;
    /**
     * Page count of template 0; progress equal to it means the behavior part is done.
     */
    private int behaviorCount;
    private Button btNext;
    private Button btTypeFirst;
    private Button btTypeSecond;
    /**
     * Page count of template 1; it stays 0 with fewer than two templates, which keeps the Next
     * button from advancing from type 1 to type 2.
     */
    private int styleCount;
    /**
     * Page count of template 2; while it is 0, type 2 never advances to type 3.
     */
    private int manager;
    private Button btTypeThird;


    /**
     * The intent is ignored here; setIntent must be called separately to load data.
     */
    public EvaluationControl(Intent intent) {

    }

    @Override
    protected void onUserRecycle() {
    }

    public void setIntent(Intent intent) {

        // Defaults to false when the extra is absent, so a plain launch loads the data.
        boolean isFinish = intent.getBooleanExtra("evaluationFinish", false);
        LogUtil.log_D("EvaluationControl", "isFinish: " + isFinish);
        if (isFinish) {
            btNext.setVisibility(View.GONE);
            btTypeSecond.setVisibility(View.INVISIBLE);
            tvSecond.setVisibility(View.INVISIBLE);
            tvFirst.setVisibility(View.INVISIBLE);
            btTypeFirst.setVisibility(View.INVISIBLE);
            tvThirdType.setVisibility(View.INVISIBLE);
            btTypeThird.setVisibility(View.INVISIBLE);
            Toast.makeText(mBaseActivity, "评教已完成", Toast.LENGTH_SHORT).show();
            return;
        }
        // 获取评教首页信息

        httpApi = RetrofitClient.getInstance().getApi();
        studentId = StudentCache.getInstance().getStuId();
        Log.d("studentId:", studentId);

        String yun = UserInfoCache.getInstance().getYun();

        if (!TextUtils.isEmpty(yun)) {
        }

        System.out.print("评教:http://" + yun + "/");

        // The loading prompt is shown before the request chain starts.
        showLoading(null, R.string.loadingtext_prompt);
        getStudentInfo();

    }

    @Override
    protected void onUserInit(View view) {
        initTitle();
        initView(view);
        initEvent();
    }

    private void initView(View view) {
        tvWelcomeTitle = view.findViewById(R.id.tv_welcome_title);
        tvFirst = view.findViewById(R.id.tv_first_type);
        tvSecond = view.findViewById(R.id.tv_second_type);
        btNext = view.findViewById(R.id.bt_next);
        btTypeFirst = view.findViewById(R.id.bt_type_first);
        btTypeSecond = view.findViewById(R.id.bt_type_second);
        btTypeThird = view.findViewById(R.id.bt_type_third);
        tvThirdType = view.findViewById(R.id.tv_third_type);

    }

    private void initEvent() {
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from UserInfoCache, written by getHomeInfo or by earlier
                // clicks; the progress string must be numeric, since it is parsed with
                // Integer.parseInt.
                int currentType = UserInfoCache.getInstance().getCurrentType();
                String operatingProgress = UserInfoCache.getInstance().getOperatingProgress();

                switch (currentType) {
                    case 1:
                        // 行为表现已完成
                        if (Integer.parseInt(operatingProgress) == behaviorCount && styleCount > 0) {
                            UserInfoCache.getInstance().setCurrentType(2);
                            UserInfoCache.getInstance().setOperatingProgress("0");
                            // gotoTeachStyle ignores this argument and reads the cache, which now
                            // holds "0".
                            gotoTeachStyle(operatingProgress);
                            break;
                        }
                        // 进入评教行为表现
                        gotoEvaluationStart(operatingProgress);
                        break;
                    case 2:
                        // 教学风格已完成
                        if (Integer.parseInt(operatingProgress) == styleCount && manager > 0) {
                            UserInfoCache.getInstance().setCurrentType(3);
                            UserInfoCache.getInstance().setOperatingProgress("0");
                            operatingProgress = UserInfoCache.getInstance().getOperatingProgress();
                            // 去班主任管理工作
                            gotoClassManage(operatingProgress);
                            break;
                        }
                        // 进入评教教学风格
                        gotoTeachStyle(operatingProgress);
                        break;
                    // Type 3 (set just above, or sent by the server as the third part) is class
                    // management too.
                    case 3:
                    // Types 3 and 4 both open class management; any other type makes the click do
                    // nothing.
                    case 4:
                        // 进入日常管理工作
                        gotoClassManage(operatingProgress);
                        break;
                }


            }


        });
    }

    /**
     * Only studentUUId is passed to the screen, even though activityUUId must be non-empty to get
     * this far.
     */
    private void gotoClassManage(String progress) {
        Intent intent = new Intent(mBaseActivity, EvaluationClassManageActivity.class);
        if (TextUtils.isEmpty(studentUUId)) {
            ToastUtils.show(mBaseActivity, "学生信息不存在");
            return;
        }
        if (TextUtils.isEmpty(activityUUId)) {
            ToastUtils.show(mBaseActivity, "评教未开始");
            return;
        }
        // Writing "0" when the progress is already "0" leaves the cache unchanged.
        if (progress.equals("0")) {
            UserInfoCache.getInstance().setOperatingProgress("0");
        }
        intent.putExtra("studentUUId", studentUUId);
        mBaseActivity.startActivity(intent);

    }

    private void gotoTeachStyle(String evaluationProgress) {
        // The progress is read from the cache rather than from the parameter, and it is parsed
        // before the UUID check.
        int currentStyleProgress = Integer.parseInt(UserInfoCache.getInstance().getOperatingProgress());
        if (TextUtils.isEmpty(studentUUId)) {
            ToastUtils.show(mBaseActivity, "学生信息不存在");
            return;
        }
        Intent intent = new Intent(mBaseActivity, EvaluationSelectActivity.class);
        intent.putExtra("studentUUId", studentUUId);
        intent.putExtra("activityUUId", activityUUId);
        intent.putExtra("currentType", 2);
        // The value sent is the 1-based next page, wrapping at the end: with styleCount 4, a
        // cached 4 sends 1 and a cached 2 sends 3.
        intent.putExtra("currentStyleProgress", (currentStyleProgress == styleCount ? 0 : currentStyleProgress) + 1);
        mBaseActivity.startActivity(intent);
    }

    private void gotoEvaluationStart(String progress) {
        int evaluationProgress = Integer.parseInt(progress);
        int currentType = UserInfoCache.getInstance().getCurrentType();
        // Jumps to the style part only when the cache already says type 2 and the progress exceeds
        // behaviorCount.
        if (evaluationProgress > behaviorCount && currentType == 2) {
            gotoTeachStyle("0");
        } else {
            // A finished part restarts at 0: with behaviorCount 5, progress 5 sends 0 and progress
            // 3 sends 3.
            int currentProgress = evaluationProgress == behaviorCount ? 0 : evaluationProgress;
            Intent intent = new Intent(mBaseActivity, EvaluationStartActivity.class);
            if (TextUtils.isEmpty(studentUUId)) {
                ToastUtils.show(mBaseActivity, "学生信息不存在");
                return;
            }
            if (TextUtils.isEmpty(activityUUId)) {
                ToastUtils.show(mBaseActivity, "评教未开始");
                return;
            }
            intent.putExtra("studentUUId", studentUUId);
            intent.putExtra("activityUUId", activityUUId);
            intent.putExtra("evaluationProgress", currentProgress);
            mBaseActivity.startActivity(intent);
        }
    }


    /**
     * 获取学生信息
     */
    private void getStudentInfo() {
        hideLoading();
        Log.d("EvaluationControl", "HttpApi: " + httpApi);
        System.out.print("HttpApi: " + httpApi);
        System.out.print("studentId:" + studentId);
        // The request runs asynchronously; its reply moves on to getHomeInfo only when
        // Util.getResult yields a non-null result.
        httpApi.getStudentBaseInfo(studentId).enqueue(new retrofit2.Callback<EvaluationBaseBen<StudentBaseInfo>>() {

            @Override
            public void onResponse(Call<EvaluationBaseBen<StudentBaseInfo>> call, Response<EvaluationBaseBen<StudentBaseInfo>> response) {
                // Util.getResult unwraps the reply body; a null result ends the chain here without
                // any message.
                StudentBaseInfo baseInfo = Util.getResult(response.body());
                LogUtil.log_D("EvaluationControl", "StudentBaseInfo succeed: " + response.body());
                if (baseInfo != null) {
                    studentUUId = baseInfo.getUuid();
                    LogUtil.log_D("EvaluationControl", "studentUUId:" + studentUUId);
                    // The UUID and the other base-info fields are copied into UserInfoCache before
                    // the next request, which reads the studentUUId field.
                    UserInfoCache.getInstance().setStudent_ID(studentUUId);
                    UserInfoCache.getInstance().setStuName(baseInfo.getStuName());
                    UserInfoCache.getInstance().setSchoolCode(baseInfo.getOrguuid());
                    UserInfoCache.getInstance().setClassUUid(baseInfo.getClassuuid());
                    UserInfoCache.getInstance().setOrgName(baseInfo.getOrgName());
                    UserInfoCache.getInstance().setGradeName(baseInfo.getGradeName());
                    UserInfoCache.getInstance().setGradeUUid(baseInfo.getGradeuuid());
                    UserInfoCache.getInstance().setClassName(baseInfo.getClassName());
                    getHomeInfo(baseInfo);
                }
            }

            @Override
            public void onFailure(Call<EvaluationBaseBen<StudentBaseInfo>> call, Throwable t) {
                LogUtil.log_D("EvaluationControl", "StudentBaseInfo failure: " + t);
                hideLoading();
            }
        });
    }

    private void getHomeInfo(StudentBaseInfo baseInfo) {

        // Uses the studentUUId field that the base-info reply has just set.
        httpApi.getEvaluationHomeInfo(studentUUId).enqueue(new retrofit2.Callback<EvaluationBaseBen<EvaluationHomeInfo>>() {
            @Override
            public void onResponse(Call<EvaluationBaseBen<EvaluationHomeInfo>> call, Response<EvaluationBaseBen<EvaluationHomeInfo>> response) {
                LogUtil.log_D("EvaluationControl", "EvaluationHomeInfo SUCCESS: " + response.body());
                homeInfo = Util.getResult(response.body());
                if (homeInfo != null) {
                    // 是否有资格参与评教
                    if (homeInfo.getIsFinish() > 0) {
                        String evalutationPart = homeInfo.getEvalutationPart();
                        String evalutationPartPage = homeInfo.getEvalutationPartPage();
                        Log.d("EvaluationControl", "EvalutationPart" + evalutationPart + " " + evalutationPartPage);
                        // The part is parsed to int as the current type, while the page is stored
                        // as a string that the Next button parses later.
                        UserInfoCache.getInstance().setCurrentType(Integer.parseInt(evalutationPart));
                        UserInfoCache.getInstance().setOperatingProgress(evalutationPartPage);
                        activityUUId = homeInfo.getActivityuuid();
                        UserInfoCache.getInstance().setActivityUUid(activityUUId);
                        List<EvaluationHomeInfo.TemplateVOListBean> templateVOList = homeInfo.getTemplateVOList();
                        // 保存类型个数
                        PreferencesUtils.putInt(mBaseActivity,"evaluationTypeCount",templateVOList.size() );

                        // The three size checks add up: with three templates all of them run, so
                        // nextPartId ends as template 2's id; with one template the second label
                        // and button are hidden and styleCount keeps its earlier value.
                        if (templateVOList.size() > 0) {
                            EvaluationHomeInfo.TemplateVOListBean firstBean = templateVOList.get(0);
                            tvFirst.setText(firstBean.getTemplateName());
                            btTypeSecond.setVisibility(View.INVISIBLE);
                            tvSecond.setVisibility(View.INVISIBLE);
                            behaviorCount = firstBean.getTotalCountPage();
                            nextPartId = templateVOList.get(0).getId();
                            UserInfoCache.getInstance().setNextPartId(nextPartId + "");
                        }
                        if (templateVOList.size() > 1) {
                            EvaluationHomeInfo.TemplateVOListBean firstBean = templateVOList.get(0);
                            EvaluationHomeInfo.TemplateVOListBean secondBean = templateVOList.get(1);
                            nextPartId = templateVOList.get(1).getId();
                            UserInfoCache.getInstance().setNextPartId(nextPartId + "");

                            tvFirst.setText(firstBean.getTemplateName());
                            tvSecond.setText(secondBean.getTemplateName());
                            btTypeSecond.setVisibility(View.VISIBLE);
                            tvSecond.setVisibility(View.VISIBLE);
                            // Sets behaviorCount again to the same template 0 value, next to
                            // styleCount.
                            behaviorCount = firstBean.getTotalCountPage();
                            styleCount = secondBean.getTotalCountPage();
                        }
                        if (templateVOList.size() > 2) {
                            nextPartId = templateVOList.get(2).getId();
                            UserInfoCache.getInstance().setNextPartId(nextPartId + "");
                            EvaluationHomeInfo.TemplateVOListBean threeBean = templateVOList.get(2);
                            tvThirdType.setText(threeBean.getTemplateName());
                            manager = threeBean.getTotalCountPage();

                        }
                    } else {
                        // Not eligible: the welcome text becomes the finished message and every
                        // control is hidden.
                        ToastUtils.show(mBaseActivity, mBaseActivity.getString(R.string.student_evaluation_finish));
                        tvWelcomeTitle.setText(mBaseActivity.getString(R.string.student_evaluation_finish));
                        btNext.setVisibility(View.GONE);
                        btTypeSecond.setVisibility(View.INVISIBLE);
                        tvSecond.setVisibility(View.INVISIBLE);
                        tvFirst.setVisibility(View.INVISIBLE);
                        btTypeFirst.setVisibility(View.INVISIBLE);
                        btTypeThird.setVisibility(View.INVISIBLE);
                        tvThirdType.setVisibility(View.INVISIBLE);
                    }


                } else {
                    // No home-info result: the same controls are hidden, and a toast reports that
                    // no evaluation data was found.
                    ToastUtils.show(mBaseActivity, "未查询到评教数据");
                    btNext.setVisibility(View.GONE);
                    btTypeSecond.setVisibility(View.INVISIBLE);
                    tvSecond.setVisibility(View.INVISIBLE);
                    tvFirst.setVisibility(View.INVISIBLE);
                    btTypeFirst.setVisibility(View.INVISIBLE);
                    btTypeThird.setVisibility(View.INVISIBLE);
                    tvThirdType.setVisibility(View.INVISIBLE);
                }

                // Loading is hidden after either branch; onFailure hides it too.
                hideLoading();
            }

            @Override
            public void onFailure(Call<EvaluationBaseBen<EvaluationHomeInfo>> call, Throwable t) {
                LogUtil.log_D("EvaluationControl", "EvaluationHomeInfo failure: " + t);
                hideLoading();
            }
        });
    }

    /**
     * Unlike the detail screen, no title text is set here; the left button finishes the activity.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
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


    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
