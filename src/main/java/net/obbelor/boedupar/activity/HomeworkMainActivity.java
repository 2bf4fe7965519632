/*
 * Shows the current user's custom homework as a list. onCreate sets up the titled loading bar and
 * the list view, then findHome posts the cached token to the homework/custom/find endpoint with
 * OkHttp. The reply comes back on an OkHttp worker thread, and its body is read there. All view
 * work then moves to the main thread with runOnUiThread, where Gson turns the body into a
 * HomeZDYWorkListBean. The result code decides between filling the list, showing the re-login
 * dialog and toasting the server message.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.HomeworkZDYAdapter;
import net.obbelor.boedupar.bean.HomeZDYWorkListBean;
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

/**
 * 自定义作业入口与列表
 */
public class HomeworkMainActivity extends Activity {
    private TitleAnLoading titleAnLoading;
    private ListView homeworkListview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_main);


        titleAnLoading = new TitleAnLoading(this, "自定义作业");
        titleAnLoading.initTitle();


        homeworkListview = (ListView) findViewById(R.id.homework_listview);


        // Runs last so the list view is already found by the time the reply handler sets its
        // adapter.
        findHome();


    }

    /**
     * 获取数据
     */
    private void findHome() {


        // The loading indicator shown here is hidden again on both the failure path and the
        // response path.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/custom/find")
                .post(requestBody)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HomeworkMainActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the worker thread because string() does blocking I/O. It is
                // held in a final local so the main-thread runnable can use it.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status only hides the loading indicator and shows no message.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            HomeZDYWorkListBean bean;
                            try {
                                bean = gson.fromJson(responseStr, HomeZDYWorkListBean.class);
                            } catch (JsonParseException e) {
                                // Malformed JSON is handled like an empty reply: bean becomes null
                                // and the handler returns without any message.
                                bean = null;
                            }
                            if (bean == null) {
                                return;
                            }
                            // Only successCode, RelandingCode and failedCode get handling; any
                            // other code leaves the screen unchanged.
                            if (bean.getCode() == AppConsts.successCode) {


                                // A null or empty data list leaves the list view without an
                                // adapter, so nothing is shown.
                                if (bean.getData() != null && bean.getData().size() > 0) {

                                    HomeworkZDYAdapter homeworkZDYAdapter = new HomeworkZDYAdapter(HomeworkMainActivity.this, bean.getData());
                                    homeworkListview.setAdapter(homeworkZDYAdapter);

                                }

                            } else if (bean.getCode() == AppConsts.RelandingCode) {

                                new RelandingDialog().showDialog(HomeworkMainActivity.this);

                            } else if (bean.getCode() == AppConsts.failedCode) {
                                Toast.makeText(HomeworkMainActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        });


    }
}
