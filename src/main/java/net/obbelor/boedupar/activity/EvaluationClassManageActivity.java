/*
 * Shows a student one class-management evaluation question at a time, fetched from the evaluation
 * server, and posts the chosen answers back. onCreate sets currentIndex to the cached operating
 * progress plus one, then getData requests the question at that index and initData fills the
 * counters, question text, option list and step bar from the reply. The submit button copies the
 * adapter's selection into submitList, and submitResult posts it as JSON. On success the progress
 * is cached, currentIndex advances and getData runs again, and after the last question the finish
 * screen opens. The previous button steps currentIndex back and fetches that question again.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.UrlTool;
import net.obbelor.boedupar.adapter.ClassManageAdapter;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.loading.LoadingHolder;
import net.obbelor.boedupar.stjc.ClassManageBean;
import net.obbelor.boedupar.stjc.ClassManageSubmit;
import net.obbelor.boedupar.view.StepProgress;
import net.obbelor.boedupar.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 评教-班级管理界面
 */
public class EvaluationClassManageActivity extends Activity {

    private Button btSjpjPrevious;

    private TextView tvCurrent;
    private TextView tvTotal;
    private View banfengBack;
    private TextView questionText;
    private StepProgress stepProgress;

    private Button btJspjSubmit;
    private ListView queList;
    /**
     * One-based question number sent to the server as currentIndex. It moves by one on previous
     * and on a successful submit; for example, cached progress "2" starts it at 3.
     */
    private int currentIndex;

    private String studentUuid;
    private ClassManageBean classManageBean;

    private ClassManageAdapter adapter;

    /**
     * Question count from the last successful reply. It stays 0 until initData runs, so a submit
     * that passes the selection check before any question loads counts as past the end and opens
     * the finish screen.
     */
    private int totalCount = 0;
    /**
     * Answers read from the adapter when submit is pressed. submitResult serializes this field, so
     * it has to be set before that call.
     */
    private List<ClassManageSubmit> submitList;


    private LoadingHolder mLoadingHolder;

    /**
     * The holder is created on first use, so hideLoading does nothing until something has been
     * shown. text is a string resource id.
     */
    protected final void showLoading(final LoadingView.LoadingCB cb,
                                     final int text) {
        if (mLoadingHolder == null)
            mLoadingHolder = new LoadingHolder();

        mLoadingHolder.showLoading(cb, text, this);

    }

    protected final void hideLoading() {
        if (mLoadingHolder != null)
            mLoadingHolder.hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_class_manage);
        // Progress is cached as a string, and parseInt throws NumberFormatException if it is null
        // or not a number. It counts answered questions, so the question to show is the next one.
        int progress = Integer.parseInt(UserInfoCache.getInstance().getOperatingProgress());
        currentIndex = progress + 1;
        Intent intent = getIntent();
        // The student id from the launching intent goes into every server query and into each
        // adapter.
        studentUuid = intent.getStringExtra("studentUUId");
        // Views must be bound before getData, because its reply writes into them.
        initView();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The query asks for the question at currentIndex, with templateType fixed at 4; for
        // example stuuuid=abc&templateType=4&currentIndex=3.
        UrlTool urlTool = new UrlTool();
        //url
        String manageUrl = urlTool.getPingjiao_url() + "show.action?stuuuid="
                + studentUuid + "&templateType=4&currentIndex=" + currentIndex;
        Log.d("show.action", manageUrl);

        // A new client is built for each request. The call is asynchronous, so the callbacks run
        // off the main thread and UI work is posted with runOnUiThread.
        OkHttpClient mInstance = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(manageUrl)
                .build();
        mInstance.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EvaluationClassManageActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread, before switching threads, because
                // it can be consumed only once and reading it blocks.
                final String responseStr = response.body().string();
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Gson gson = new Gson();
                        try {
                            // A malformed body ends here with a load-failure toast. A body that
                            // parses to null falls into the else branch and ends without a
                            // message.
                            classManageBean = gson.fromJson(responseStr, ClassManageBean.class);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.show(EvaluationClassManageActivity.this, "加载失败，请稍后重试");
                            return;
                        }
                        // Only status SUCCESS loads the question. A reply that has a result but no
                        // options shows a no-data toast, one that has options shows the server
                        // message, and one without a result ends quietly.
                        if (classManageBean != null && classManageBean.getStatus().equals("SUCCESS")) {
                            //判断服务器返回的status和调用接口是否成功
                            initData(classManageBean);
                        } else {
                            if (classManageBean != null && classManageBean.getResult() != null) {
                                if (classManageBean.getResult().getManageOptions() == null
                                        || classManageBean.getResult().getManageOptions().size() == 0) {
                                    ToastUtils.show(EvaluationClassManageActivity.this, "没有返回评教数据");
                                } else {
                                    ToastUtils.show(EvaluationClassManageActivity.this, classManageBean.getMessage());
                                }
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData(ClassManageBean classManageBean) {
        //获取题目信息
        ClassManageBean.ResultBean result = classManageBean.getResult();
        // Kept in the field because the submit handler and submitResult compare currentIndex
        // against it.
        totalCount = result.getTotalCount();

        //获取当前是第几题
        int index = result.getIndex();

        tvCurrent.setText("" + index);
        tvTotal.setText("" + result.getTotalCount());
        //获取题目内容
        questionText.setText(result.getElementName());
        //获取本题目的选项信息
        List<ClassManageBean.ResultBean.ManageOptionsBean> optionsBeanList = classManageBean.getResult().getManageOptions();
        // With no options, the counters and question text are still updated, but the previous
        // adapter, click listener and step bar are left as they were.
        if (optionsBeanList == null || optionsBeanList.size() == 0) {
            return;
        }
        // Replaces the placeholder adapter from initView, so the submit handler's getList reads
        // from this question's adapter. The adapter also gets the element's earlier result and its
        // uuid.
        adapter = new ClassManageAdapter(this, optionsBeanList, result.getResult(), studentUuid, result.getElementUuid());

        adapter.notifyDataSetChanged();
        queList.setAdapter(adapter);
        queList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pos = "点击了" + position;
                // Passes the tapped position to the adapter, then redraws the list so the new
                // choice shows.
                adapter.getIndex(position, pos);
                adapter.notifyDataSetChanged();
            }
        });
        // The step bar follows the index the server returned rather than currentIndex.
        stepProgress.setCurrentProgress(result.getIndex());
        stepProgress.setProgressCount(result.getTotalCount());
    }

    private void initView() {

        questionText = (TextView) findViewById(R.id.question_text);
        banfengBack = findViewById(R.id.banfeng_back);
        stepProgress = (StepProgress) findViewById(R.id.step_progress);
        tvCurrent = (TextView) findViewById(R.id.tv_current);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        queList = (ListView) findViewById(R.id.que_list);

        btSjpjPrevious = (Button) findViewById(R.id.bt_sjpj_previous);
        btJspjSubmit = (Button) findViewById(R.id.bt_jspj_submit);

        // Shows the expected position before the first reply arrives.
        stepProgress.setCurrentProgress(currentIndex);
        // A placeholder with no data, so the submit handler has an adapter to query before any
        // question loads.
        adapter = new ClassManageAdapter(this, null, null, studentUuid, 0);

        // Back closes this screen without sending the current selection.
        banfengBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationClassManageActivity.this.finish();
            }
        });
        btSjpjPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviousQuestion();

            }
        });

        btJspjSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitList = new ArrayList<>();
                // The new ArrayList is replaced straight away. A null from getList is taken to
                // mean the selection is incomplete.
                submitList = adapter.getList();
                //判断是否选择
                if (submitList == null) {
                    Toast.makeText(EvaluationClassManageActivity.this, "请完善选项", Toast.LENGTH_SHORT).show();
                } else {
                    // Past the last question nothing is posted; the finish screen opens instead.
                    if (currentIndex > totalCount) {
                        Intent intent = new Intent(EvaluationClassManageActivity.this, EvaluationFinishActivity.class);
                        // The same two extras are sent on the last-question path in submitResult.
                        intent.putExtra("evaluationFinish", true);
                        intent.putExtra("studentUUId", studentUuid);
                        startActivity(intent);
                        return;
                    }
                    submitResult();
                }
            }
        });
    }

    /**
     * 上一题
     */
    private void showPreviousQuestion() {
        // Questions count from 1, so question 1 is the first page. Otherwise the index steps back
        // one, the step bar is set, and that question is fetched again.
        if (currentIndex == 1) {
            Toast.makeText(EvaluationClassManageActivity.this, "已经是第一页了", Toast.LENGTH_SHORT).show();
        } else {
            currentIndex--;
            stepProgress.setCurrentProgress(currentIndex);
            getData();
        }
    }

    private void submitResult() {
        // The loading view is hidden in both callbacks, whatever the result.
        showLoading(null, R.string.loadingtext_prompt);


        UrlTool urlTool = new UrlTool();
        String queryUrl = urlTool.getPingjiao_url() + "commitClassManage.action";
        Log.d("submitResult", queryUrl);

        // Unlike the client in getData, this one sets 30-second connect, write and read timeouts.
        OkHttpClient mInstance = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // Reads the submitList field set by the submit handler just before this method is called.
        RequestBody body = getRequestBody(submitList);

        Request request = new Request.Builder()
                .url(queryUrl)
                .post(body)
                .build();

        mInstance.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EvaluationClassManageActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                hideLoading();
                if (response.isSuccessful()) {
                    // On the last question the finish screen opens without caching progress.
                    // Otherwise the just-answered index is cached before it advances; for example,
                    // answering 3 of 5 stores "3" and loads question 4.
                    if (currentIndex == totalCount) {
                        Intent intent = new Intent(EvaluationClassManageActivity.this, EvaluationFinishActivity.class);
                        intent.putExtra("evaluationFinish", true);
                        intent.putExtra("studentUUId", studentUuid);
                        startActivity(intent);
                        return;
                    } else {
                        UserInfoCache.getInstance().setOperatingProgress(currentIndex + "");
                        currentIndex++;
                        getData();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EvaluationClassManageActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // Reached on every path except the last-question return, and prints the response
                // body to standard output.
                System.out.println(response.body().string());
            }
        });
    }

    /**
     * 获得提交数据
     */
    private RequestBody getRequestBody(List<ClassManageSubmit> getList) {
        Gson gson = new Gson();

        //将list转换为json格式
        String behaviorDataJson = gson.toJson(getList);

        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJson);

        // Gson turns the list into a JSON array string, or the text null for a null list, and
        // sends it as a UTF-8 JSON body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , behaviorDataJson);
    }
}
