/*
 * Lets the user pick one of two homework entries. Either entry first fetches a homework token for
 * the logged-in phone number and only then opens its screen. The request is a form POST of the
 * mobile number to the getToken endpoint, sent asynchronously with OkHttp while a loading box
 * shows. The body is read on the network thread and the result is handled on the UI thread. On the
 * success code, the first entry with a non-empty stuId supplies the token stored in UserInfoCache,
 * and the flag picks the screen to open.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.IntelligentHomeworkToken;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IntelligentHomeworkSelectActivity extends Activity implements View.OnClickListener {

    private TitleAnLoading titleAnLoading;
    private TextView homeworkImage;
    private TextView intelligenHomeworkImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_homework_select);

        //标题栏
        titleAnLoading = new TitleAnLoading(this, "智慧作业");
        titleAnLoading.initTitle();

        //智能作业图片
        homeworkImage = (TextView) findViewById(R.id.homework_image);
        //智能作业
        intelligenHomeworkImage = (TextView) findViewById(R.id.intelligen_homework_image);

        //设置监听器
        homeworkImage.setOnClickListener(this);
        intelligenHomeworkImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Flag 1 later opens HomeworkMainActivity and flag 2 IntelligentHomeworkMainActivity. The
        // flag is used inside the callback, which is why the parameter is final.
        switch (v.getId()) {
            case R.id.homework_image:           //智能作业图片
                getIntelligentHomeworkToken(1);
                break;
            case R.id.intelligen_homework_image:        //智能作业
                getIntelligentHomeworkToken(2);
                break;
        }
    }

    //获取作业token
    private void getIntelligentHomeworkToken(final int flag) {

        // Shown before the request is sent; both the failure and response callbacks hide it on the
        // UI thread.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);      //显示加载框

        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("mobile", UserInfoCache.getInstance().getPhone())
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "getToken")
                .post(formBody)
                .build();
        //异步请求
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run on a worker thread, so views and toasts are touched only
                // inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        //提示
                        Toast.makeText(IntelligentHomeworkSelectActivity.this, "网络请求异常",
                                Toast.LENGTH_SHORT).show();

                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here, off the UI thread, because string() performs I/O and can
                // be consumed only once; the Runnable then uses the captured text.
                final String responseStr = response.body().string();

                //主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        //请求成功
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            IntelligentHomeworkToken intelligentHomeworkToken = gson.fromJson(responseStr, IntelligentHomeworkToken.class);
                            //成功
                            if (intelligentHomeworkToken.getCode() == AppConsts.successCode) {
                                //有数据
                                if (intelligentHomeworkToken.getData() != null && intelligentHomeworkToken.getData().size() > 0) {
                                    //遍历，取第一个stuId非空的token
                                    for (IntelligentHomeworkToken.DataBean bean : intelligentHomeworkToken.getData()) {
                                        //判断非空
                                        if (!TextUtils.isEmpty(bean.getStuId())) {
                                            //获取的值赋给token
                                            UserInfoCache.getInstance().setTokenByPhone(bean.getToken());
                                            //1转教师端，2转学生端
                                            if (flag == 1) {
                                                // Example: tapping homework_image passes flag 1 and
                                                // lands here, opening HomeworkMainActivity with the
                                                // newly stored token.
                                                Intent intent = new Intent(IntelligentHomeworkSelectActivity.this, HomeworkMainActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(IntelligentHomeworkSelectActivity.this, IntelligentHomeworkMainActivity.class);
                                                startActivity(intent);
                                            }
                                            // Stops at the first matching entry, so tokens in
                                            // later entries are never stored.
                                            break;
                                        }
                                    }

                                } else {
                                    // Reached when the data list is null or empty.
                                    ToastUtils.show(IntelligentHomeworkSelectActivity.this, "未查询到教师token");
                                }

                            } else if (intelligentHomeworkToken.getCode() == AppConsts.RelandingCode) {
                                //弹框处理
                                RelandingDialog relandingDialog = new RelandingDialog();
                                // The relogin code shows RelandingDialog instead of navigating.
                                relandingDialog.showDialog(IntelligentHomeworkSelectActivity.this);
                            } else if (intelligentHomeworkToken.getCode() == AppConsts.failedCode) {
                                //toast提示
                                Toast.makeText(IntelligentHomeworkSelectActivity.this, intelligentHomeworkToken.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }
}
