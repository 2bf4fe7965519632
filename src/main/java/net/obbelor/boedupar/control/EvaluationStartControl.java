/*
 * Shows the introduction to one evaluation dimension before the student starts scoring it, then
 * hands that dimension on to the selection screen. onUserInit binds the views. setIntent then
 * reads the activity id, student id and progress, attaches an empty standards adapter, and
 * requests the dimension's details from the server. The response fills the headings, the step
 * progress and the standards list, and stores elementUUId and totalProgress, which the start
 * button forwards. Until that response succeeds elementUUId is empty, so tapping start only shows
 * a toast.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.EvaluationActivity;
import net.obbelor.boedupar.activity.EvaluationSelectActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.DimStandardAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.evaluation.DimensionsStandard;
import net.obbelor.boedupar.entity.evaluation.EvaluationBaseBen;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.network.Api;
import net.obbelor.boedupar.network.RetrofitClient;
import net.obbelor.boedupar.utils.Util;
import net.obbelor.boedupar.view.StepProgress;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluationStartControl extends BaseControl {
    private TextView tvPart;
    private TextView tvTitle;
    private StepProgress progress;
    private TextView tvCurrent;
    private TextView tvTotal;
    private Button btDim;
    private TextView tvDimTitle;
    private ListView lvDimStandard;
    private Button btStart;
    private DimStandardAdapter dimStandardAdapter;

    /**
     * 1-based index of the dimension to show, taken from the intent; -1 when the extra is absent.
     */
    private int currentProgress;//当前维度进度
    /**
     * Total dimension count, known only once the server responds; 0 before that.
     */
    private int totalProgress;//总维度进度
    private Api httpApi;
    private String activityUUId;
    private String studentUUID;
    /**
     * Set from the response; it stays null on failure or an empty result, which blocks the start
     * button.
     */
    private String elementUUId;
    private CommonTitleHolder mCommonTitle;
    private String studentId;
    private RelativeLayout titleBg;

    @Override
    protected void onUserInit(View view) {
        initView(view);
    }

    private void initEvent() {
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoEvaluationSelect();
            }
        });
    }

    private void gotoEvaluationHome() {
        Intent intent = new Intent(mBaseActivity, EvaluationActivity.class);
        intent.putExtra("evaluationFinish", true);
        mBaseActivity.startActivity(intent);
    }

    /**
     * Marks this as part 1 and forwards both ids, the element id and the two progress values. The
     * progress passed on is the intent's index, not the server's current index. This screen is
     * finished so back does not return to it.
     */
    private void gotoEvaluationSelect() {
        Intent intent = new Intent(mBaseActivity, EvaluationSelectActivity.class);
        // Without an element id from the server there is nothing to evaluate, so the user gets a
        // network-error toast and stays here.
        if (TextUtils.isEmpty(elementUUId)) {
            ToastUtils.show(mBaseActivity, "网络或服务器无响应");
            return;
        }
        intent.putExtra("currentType", 1);
        intent.putExtra("totalProgress", totalProgress);
        intent.putExtra("evaluationProgress", currentProgress);
        intent.putExtra("elementUUId", elementUUId);
        intent.putExtra("studentUUId", studentUUID);
        intent.putExtra("activityUUId", activityUUId);
        mBaseActivity.startActivity(intent);
        mBaseActivity.finish();
    }

    private void initView(View view) {
        titleBg = (RelativeLayout) view.findViewById(R.id.common_titlebg);
        tvPart = (TextView) view.findViewById(R.id.tv_part);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        progress = (StepProgress) view.findViewById(R.id.step_progress);
        tvCurrent = (TextView) view.findViewById(R.id.tv_current);
        tvTotal = (TextView) view.findViewById(R.id.tv_total);
        btDim = (Button) view.findViewById(R.id.bt_dim);
        tvDimTitle = (TextView) view.findViewById(R.id.tv_dim_title);
        lvDimStandard = (ListView) view.findViewById(R.id.lv_dim_standard);
        btStart = (Button) view.findViewById(R.id.bt_start);
    }

    /**
     * Must follow onUserInit. The loading indicator shown here and again in initData is hidden by
     * whichever Retrofit callback runs.
     */
    public void setIntent(Intent intent) {
        showLoading(null, R.string.loadingtext_prompt);
        initTitle();
        getExtraData(intent);//获取外部数据
        initData();//数据初始化
        initEvent();//事件监听
    }

    private void getExtraData(Intent intent) {
        // The API client is obtained here, so getDimInfo depends on getExtraData running first.
        httpApi = RetrofitClient.getInstance().getApi();
        activityUUId = intent.getStringExtra("activityUUId");
        studentUUID = intent.getStringExtra("studentUUId");
        currentProgress = intent.getIntExtra("evaluationProgress", -1);
        UserInfoCache.getInstance().getYun();
        LogUtil.log_D("EvaluationStartControl", "activityUUId: " + activityUUId + " studentUUID: " + studentUUID + " currentProgress: " + currentProgress);
    }


    private void initData() {
        lvDimStandard.setVerticalScrollBarEnabled(false);
        dimStandardAdapter = new DimStandardAdapter(mBaseActivity, null);
        lvDimStandard.setAdapter(dimStandardAdapter);
        // Provisional step from the intent's 1-based index, turned into the widget's 0-based step;
        // the response replaces it with the server's index.
        progress.setCurrentProgress(currentProgress - 1);
        showLoading(null, R.string.loadingtext_prompt);
        getDimInfo(currentProgress);

    }

    private void getDimInfo(int index) {
        // An index of 0 is treated as the first dimension; other values, including the -1 default,
        // are sent unchanged.
        index = (index == 0 ? 1 : index);
        Log.d("EvaluationStartControl", "getDimInfo: " + studentUUID + " " + index);
        // enqueue runs the request off the main thread. On Android, Retrofit delivers the
        // callbacks on the main thread, so they may update the views directly.
        httpApi.getEvaDimensionsStandard(studentUUID, index).enqueue(new Callback<EvaluationBaseBen<DimensionsStandard>>() {
            @Override
            public void onResponse(Call<EvaluationBaseBen<DimensionsStandard>> call, Response<EvaluationBaseBen<DimensionsStandard>> response) {
                // Util.getResult unwraps the response envelope. A null result leaves every view
                // and field unchanged and only hides the loading indicator.
                DimensionsStandard body = Util.getResult(response.body());
                if (body != null) {
                    elementUUId = body.getElementuuid();
                    String part = String.format("[ %s ]", body.getTopTitle());
                    tvPart.setText(part);
                    tvTitle.setText(body.getTitle());
                    progress.setProgressCount(body.getTotalCount());
                    // The server's index is 1-based while StepProgress takes 0-based steps. For
                    // example, currentIndex 3 with totalCount 5 highlights step 2 and shows "3"
                    // and "5".
                    progress.setCurrentProgress(body.getCurrentIndex() - 1);
                    tvCurrent.setText("" + body.getCurrentIndex());
                    totalProgress = body.getTotalCount();
                    tvTotal.setText("" + totalProgress);
                    btDim.setText(body.getDimensionIndexTitle());
                    tvDimTitle.setText(body.getDimensionName());

                    String dimensionStandard = body.getDimensionStandard();
                    if (!TextUtils.isEmpty(dimensionStandard)) {
                        // Standards arrive as one '#'-separated string, one list row per piece, so
                        // "A#B#C" gives three rows. An empty or null string leaves the list as it
                        // was.
                        String[] dimStandars = dimensionStandard.split("#");
                        dimStandardAdapter.setDimStandars(dimStandars);
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailure(Call<EvaluationBaseBen<DimensionsStandard>> call, Throwable t) {
                // On a network failure only the error is logged, so elementUUId stays null and the
                // start button keeps showing the toast.
                Log.d("EvaluationStartControl", "" + t);
                hideLoading();
            }
        });
    }


    /**
     * No title text is set here, only the back behaviour: the left button slides the activity
     * closed.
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
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object object) {

    }
}
