/*
 * Collects a student's favourite teacher and suggestion text at the end of an evaluation. onCreate
 * binds the views, and queryClassTeacherInfo loads the class's teachers into the grid. On submit,
 * submitTeaAndAdavice sends the choice and the suggestion as query parameters. A reply code of "0"
 * leads to gotoEvaluationHome, which calls updateStudentSchedule for the student and opens
 * EvaluationActivity when the status is SUCCESS. Student, class, grade and organisation details
 * are read from UserInfoCache when the activity object is built.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.UrlTool;
import net.obbelor.boedupar.adapter.EvaluationTeaAndAdviceAdapter;
import net.obbelor.boedupar.bean.EvaluationResult;
import net.obbelor.boedupar.bean.SuccessBean;
import net.obbelor.boedupar.bean.stjc.EvaluationTeacherInfo;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.view.MyGridView;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EvaluationTeaAndAdviceActivity extends Activity implements View.OnClickListener {

    private TitleAndLoading titleAndLoading;

    private MyGridView teaName;
    private EditText adjustEditText;
    private Button btnSubmit;

    /**
     * These initializers run at construction, before onCreate, so they keep the cache values of
     * that moment and do not follow later changes.
     */
    private String classUUid = UserInfoCache.getInstance().getClassUUid();
    private String userUUid = UserInfoCache.getInstance().getStudent_ID();
    private String orgUUid = UserInfoCache.getInstance().getSchoolCode();
    private String userName = UserInfoCache.getInstance().getStuName();
    private String className = UserInfoCache.getInstance().getClassName();
    private String orgName = UserInfoCache.getInstance().getOrgName();
    private String gradeName = UserInfoCache.getInstance().getGradeName();
    private String gradeUUid = UserInfoCache.getInstance().getGradeUUid();
    private String evaluateActivityUuid = UserInfoCache.getInstance().getActivityUUid();

    private EvaluationTeaAndAdviceAdapter andAdviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_tea_and_advice);
        titleAndLoading = new TitleAndLoading(this, "学生建议");
        titleAndLoading.initTitle();
        teaName = (MyGridView) findViewById(R.id.tea_name);
        adjustEditText = (EditText) findViewById(R.id.adjust_edit_text);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // The activity itself handles the click and dispatches on the view id.
        btnSubmit.setOnClickListener(this);

        queryClassTeacherInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitTeaAndAdavice();

                break;
        }

    }

    private void submitTeaAndAdavice() {
        // Null until the teacher list loads, so a submit before then, or after an empty or failed
        // list, does nothing.
        if (andAdviceAdapter == null) {
            return;
        }
        String tea = andAdviceAdapter.getTeaName();
        // An empty teacher name means no teacher is selected in the grid, so the request is not
        // sent.
        if (TextUtils.isEmpty(tea)) {
            ToastUtils.show(this, "请选择一位你最喜欢的教师");
            return;
        }
        // Shown only once the checks passed, so an early return leaves no loading view behind.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        // Only the suggestion text is URI-encoded; the other values are added to the query as they
        // are.
        String queryUrl = "http://" + UserInfoCache.getInstance().getYun() + "/api/bets/saveStudentSuggest?"
                +"evaluateActivityUuid="+evaluateActivityUuid+"&studentUuid="+userUUid+"&studentName="+userName
                +"&className="+className+"&classUuid="+classUUid+"&gradeName="+gradeName
                +"&gradeUuid="+gradeUUid+"&likeTeacherName="+tea
                +"&suggest="+Uri.encode(adjustEditText.getText().toString())
                +"&matchedOrgUuid="+orgUUid+"&matchedOrgName="+orgName;
        Log.d("saveStudentSuggest", queryUrl);

        OkHttpClient mInstance = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(queryUrl)
                .build();
        mInstance.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        ToastUtils.show(EvaluationTeaAndAdviceActivity.this, "保存失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, and parsing and UI updates happen on the
                // main thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAndLoading.hideLoading();
                        Gson gson = new Gson();
                        SuccessBean successBean;
                        try {
                            // A parse error is treated the same as an empty reply. Any code other
                            // than "0" then ends without a message and leaves the screen as it is.
                            successBean = gson.fromJson(responseStr, SuccessBean.class);
                        } catch (JsonParseException e) {
                            successBean = null;
                        }
                        if (successBean != null && successBean.getCode().equals("0")) {
                            gotoEvaluationHome();
                        } else {
                            return;
                        }
                    }
                });
            }
        });
    }

    private void gotoEvaluationHome() {
        // A second request follows the successful save, and the loading view shown here is hidden
        // in either callback.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        // Calls updateStudentSchedule on the evaluation server, keyed only by the student id.
        UrlTool urlTool = new UrlTool();

        //url
        String queryUrl = urlTool.getPingjiao_url() + "updateStudentSchedule.action?stuuuid=" + userUUid;

        Log.d("gotoEvaluationHome", queryUrl);

        OkHttpClient mInstance = new OkHttpClient();
        Request request = new Request.Builder()
                .url(queryUrl).build();
        mInstance.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // An HTTP error shows a save-progress toast. A successful reply with
                        // status SUCCESS opens EvaluationActivity with evaluationFinish set, and
                        // any other parsed status shows the message joined to the result.
                        if (response.isSuccessful()) {

                            Gson gson = new Gson();
                            EvaluationResult evaluationResult = gson.fromJson(responseStr, EvaluationResult.class);
                            if (evaluationResult != null && evaluationResult.getStatus().equals("SUCCESS")) {
                                //判断服务器返回的status和调用接口是否成功
                                Intent intent = new Intent(EvaluationTeaAndAdviceActivity.this, EvaluationActivity.class);
                                intent.putExtra("evaluationFinish", true);
                                startActivity(intent);

                            } else if (evaluationResult != null) {
                                Toast.makeText(EvaluationTeaAndAdviceActivity.this, evaluationResult.getMessage() + "," + evaluationResult.getResult(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(EvaluationTeaAndAdviceActivity.this, "保存进度失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }
        });
    }

    private void queryClassTeacherInfo() {
        // Loads the teachers of the student's class. The grid stays empty on failure, on a code
        // other than "0" or on an empty list.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);

        String queryUrl = "http://" + UserInfoCache.getInstance().getYun() + "/api/bets/queryClassTeacherInfo?"
                +"studentUuid="+userUUid ;
        Log.d("show.action", queryUrl);

        OkHttpClient mInstance = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(queryUrl)
                .build();
        mInstance.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                titleAndLoading.hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread before the parsing work is posted to the
                // main thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAndLoading.hideLoading();
                        Gson gson = new Gson();
                        EvaluationTeacherInfo evaluationTeaInfo = gson.fromJson(responseStr, EvaluationTeacherInfo.class);
                        if (evaluationTeaInfo != null && evaluationTeaInfo.getCode().equals("0")) {
                            List<EvaluationTeacherInfo.DataBean> dataBeans = evaluationTeaInfo.getData();
                            if (dataBeans == null || dataBeans.size() <= 0) {
                                return;
                            }
                            // Creating the adapter is what enables submit, because
                            // submitTeaAndAdavice returns early while it is null.
                            andAdviceAdapter = new EvaluationTeaAndAdviceAdapter(EvaluationTeaAndAdviceActivity.this, dataBeans);
                            teaName.setAdapter(andAdviceAdapter);
                        } else {
                            return;
                        }
                    }
                });
            }
        });
    }


}
