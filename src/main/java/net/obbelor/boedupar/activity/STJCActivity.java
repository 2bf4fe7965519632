/*
 * Lists the student's subjects for in-class tests. On creation it shows a loading prompt and posts
 * the cached token to the subject endpoint on the cached test server. The asynchronous reply is
 * switched back to the UI thread, where the prompt is hidden and the JSON is parsed into a
 * KeMuBean; code "0000" means success, and any other code is shown to the user as a toast.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.stjc.KeMuBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class STJCActivity extends Activity {
    private TitleAndLoading titleAndLoading;
    private ListView courseListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjc);
        titleAndLoading = new TitleAndLoading(this, "随堂检测");
        courseListview = findViewById(R.id.course_listview);
        getKeMuByStudent(); // 获取科目

    }
    private void getKeMuByStudent(){
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        // A new client is built for every call of this method.
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建请求体
        FormBody body = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getStjcToken())
                .build();
        // The path is appended directly to the cached base URL, so that base must end with a
        // slash: a base ending "/api/" gives ".../api/errorQuestion/student/getKeMuByStudent".
        Request request = new Request.Builder()
                .url(UserInfoCache.getInstance().getStjcUrl() + "errorQuestion/student/getKeMuByStudent")
                .post(body)
                .build();
        // enqueue returns at once, and OkHttp runs both callbacks on a background thread, so each
        // view update is posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(STJCActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() does blocking I/O and
                // a response body can be consumed only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // For a non-2xx status the loading prompt is hidden but nothing else is
                        // shown.
                        if (response.isSuccessful()) {
                            KeMuBean keMuByStudent;
                            // Malformed JSON, or a null result such as Gson gives for an empty
                            // body, ends the callback silently.
                            try {
                                keMuByStudent = new Gson().fromJson(responseStr, KeMuBean.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            if (null == keMuByStudent) {
                                return;
                            }
                            if (!(TextUtils.isEmpty(keMuByStudent.getCode())) && TextUtils.equals(keMuByStudent.getCode(), "0000")) {
                                keMuByStudent.getData();


                            }else {
                                // Any other code, including an empty one, becomes a toast built
                                // from the code and message, e.g. code "1001" gives "错误码：1001,"
                                // followed by the message.
                                ToastUtils.show(STJCActivity.this,"错误码："+keMuByStudent.getCode() + "," + keMuByStudent.getMessage());

                            }
                        }
                    }
                });
            }
        });
    }
}
