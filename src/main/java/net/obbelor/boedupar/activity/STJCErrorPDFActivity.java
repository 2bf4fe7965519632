/*
 * Reads a begin time, end time and ratio from the launching Intent. It posts them, with the cached
 * token and subject id, to the server's error-question analysis endpoint. A CommonTitleHolder
 * supplies the title bar, and its left button closes the screen. The request runs asynchronously
 * through OkHttp, and its callbacks switch to the UI thread before touching views. A response
 * counts as successful only if its code is "0000"; any other code is reported in a toast.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.google.gson.Gson;

import java.io.IOException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.stjc.ErrorQuestionBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class STJCErrorPDFActivity extends Activity {
    private ImageView imagePdf;
    private TitleAndLoading titleAndLoading;
    private ScrollView psfScrollview;
    private HorizontalBarChart errorBarchart;
    private MyListView errorQuestionList;
    private Button btnAddError;
    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjcerror_question);
        // Passed an empty title; the visible heading is set by CommonTitleHolder in initTitle
        // instead.
        titleAndLoading = new TitleAndLoading(this, "");
        initTitle();

        psfScrollview = (ScrollView) findViewById(R.id.psf_scrollview);
        errorBarchart = (HorizontalBarChart) findViewById(R.id.error_barchart);
        errorQuestionList = (MyListView) findViewById(R.id.error_question_list);
        btnAddError = (Button) findViewById(R.id.btn_add_error);

        // Missing extras default to 0 (and 0.0 for the ratio), which are then sent to the server
        // as "0" and "0.0".
        long beginTime = getIntent().getLongExtra("beginTime", 0);
        long endTime = getIntent().getLongExtra("endTime", 0);
        double rete = getIntent().getDoubleExtra("rete", 0);
        getErrorQuestionCategoriesByTime(beginTime, endTime, rete);
    }

    /**
     * 初始化 导航栏
     */
    public void initTitle() {
        // The null check makes initTitle idempotent: repeated calls neither rebuild the holder nor
        // register a second callback.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("错题本");
            mCommonTitle.setRight("导出");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {

                }

                @Override
                public void clickLeft(View v) {
                    // Closes only this activity, returning to whatever screen is beneath it in the
                    // back stack.
                    STJCErrorPDFActivity.this.finish();
                }

            });
        }
    }

    //错题分析(根据时间查询错题信息)
    private void getErrorQuestionCategoriesByTime(long beginTime, long endTime, double rete) {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        // Numbers become strings by concatenation, e.g. rete 0.5 is sent as "0.5" under the key
        // "ratio" and beginTime 1234 as "1234" under "startTime". keMuId is whatever subject id is
        // in the cache, for example the one set by STJCErrorCourseActivity's item click.
        FormBody body = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getStjcToken())
                .add("endTime", endTime + "")
                .add("keMuId", UserInfoCache.getInstance().getStjcKMId())
                .add("ratio", rete + "")
                .add("startTime", beginTime + "")
                .build();
        Log.d("endTime", endTime + "");
        Log.d("startTime", beginTime + "");
        Request request = new Request.Builder()
                .url(UserInfoCache.getInstance().getStjcUrl() + "errorQuestion/student/getErrorQuestionCategoriesByTime")
                .post(body)
                .build();

        Call call = okHttpClient.newCall(request);
        // Callbacks run on an OkHttp worker thread, so each view update is posted with
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                STJCErrorPDFActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(STJCErrorPDFActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // Read before leaving the worker thread because string() blocks on I/O and can be
                // consumed only once.
                final String responseStr = response.body().string();

                STJCErrorPDFActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // A non-2xx status only hides the loading indicator; no message is shown.
                        if (response.isSuccessful()) {
                            Log.d("responseStr", responseStr);
                            Gson gson = new Gson();
                            ErrorQuestionBean errorQuestionEntity = gson.fromJson(responseStr, ErrorQuestionBean.class);
                            if (errorQuestionEntity == null) {
                                return;
                            }
                            // Any code other than exactly "0000", including null or empty, leads
                            // to the error toast with the code and message.
                            if (!TextUtils.isEmpty(errorQuestionEntity.getCode()) && TextUtils.equals(errorQuestionEntity.getCode(), "0000")) {
                                // A successful response wraps its payload in a nested data object
                                // whose own getData() holds the list entries.
                                if (errorQuestionEntity.getData() != null) {
                                    //列表数据
                                    errorQuestionEntity.getData().getData();

                                }
                            } else {
                                ToastUtils.show(STJCErrorPDFActivity.this, "错误码：" + errorQuestionEntity.getCode() + "," + errorQuestionEntity.getMessage());

                            }
                        }
                    }
                });

            }
        });
    }
}
