/*
 * Fetches the student's subjects from the server and shows them in a grid. Two buttons switch a
 * mode flag. Tapping a subject stores its id and name in the UserInfoCache singleton, then opens
 * STJCZdbgActivity or STJCErrorActivity depending on that flag. The POST request runs
 * asynchronously through OkHttp. Every view update from its callbacks is posted back to the UI
 * thread with runOnUiThread.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.StjcKeMuAdapter;
import net.obbelor.boedupar.bean.stjc.KeMuBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class STJCErrorCourseActivity extends Activity implements View.OnClickListener {

    /**
     * Has no adapter until a successful fetch; before that, or after any failed fetch, the grid
     * stays empty.
     */
    private GridView stjcCourseList;

    private TitleAndLoading titleAndLoading;
    /**
     * Selection indicators for the two buttons; after a tap exactly one of them is VISIBLE.
     */
    private TextView bgSafeCommon, bgSafeContingency;
    private Button btnSafeCommon, btnSafeContingency;
    /**
     * 0 opens STJCZdbgActivity and 1 opens STJCErrorActivity. As an int field it starts at 0, so
     * with no button tapped the first mode applies, even though neither indicator has been set by
     * code.
     */
    private int selectedFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjcerror_course);

        // Must exist before getKeMuByStudent runs, because that method immediately calls
        // showLoading on it.
        titleAndLoading = new TitleAndLoading(this, "随堂检测");

        stjcCourseList = (GridView) findViewById(R.id.stjc_course_list);

        btnSafeCommon = (Button) findViewById(R.id.btn_safe_common);
        btnSafeContingency = (Button) findViewById(R.id.btn_safe_contingency);

        bgSafeCommon = (TextView) findViewById(R.id.bg_safe_common);
        bgSafeContingency = (TextView) findViewById(R.id.bg_safe_contingency);

        btnSafeCommon.setOnClickListener(this);
        btnSafeContingency.setOnClickListener(this);

        // Called last, after every view is looked up, because the response callback writes to
        // stjcCourseList and titleAndLoading.
        getKeMuByStudent();
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids change state; any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_safe_common:
                bgSafeCommon.setVisibility(View.VISIBLE);
                bgSafeContingency.setVisibility(View.INVISIBLE);
                selectedFlag = 0;
                break;
            case R.id.btn_safe_contingency:
                bgSafeCommon.setVisibility(View.INVISIBLE);
                bgSafeContingency.setVisibility(View.VISIBLE);
                selectedFlag = 1;
                break;
        }
    }


    //学生科目菜单信息接口
    private void getKeMuByStudent() {
        // Loading is hidden again in both the failure and response callbacks, so it never stays on
        // screen after the call ends.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getStjcToken())
                .build();
        // The cached base URL is concatenated directly with the path, so it must already end with
        // a separator.
        Request request = new Request.Builder()
                .url(UserInfoCache.getInstance().getStjcUrl() + "errorQuestion/student/getKeMuByStudent")
                .post(body)
                .build();


        Call call = okHttpClient.newCall(request);
        // Callbacks arrive on an OkHttp worker thread, so every view access inside them is wrapped
        // in runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                STJCErrorCourseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(STJCErrorCourseActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here, on the worker thread, because string() performs blocking
                // I/O and consumes the body; the UI runnable only sees the resulting text.
                final String responseStr = response.body().string();
                STJCErrorCourseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // For a non-2xx status the loading indicator is hidden and nothing else is
                        // shown.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            KeMuBean keMuByStudentEntity;
                            // Malformed JSON is swallowed and the method returns silently, leaving
                            // the grid as it was.
                            try {
                                keMuByStudentEntity = gson.fromJson(responseStr, KeMuBean.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            if (keMuByStudentEntity == null) {
                                return;
                            }
                            // Only the exact code "0000" counts as success; any other code,
                            // including a null or empty one, falls to the error toast.
                            if (!TextUtils.isEmpty(keMuByStudentEntity.getCode()) && TextUtils.equals(keMuByStudentEntity.getCode(), "0000")) {
                                if (keMuByStudentEntity.getData() != null) {
                                    // Captured as final so the click handler resolves a position
                                    // against the same list that was given to the adapter.
                                    final List<KeMuBean.DataBean> list = keMuByStudentEntity.getData();
                                    StjcKeMuAdapter stjcKeMuAdapter = new StjcKeMuAdapter(STJCErrorCourseActivity.this, keMuByStudentEntity.getData());
                                    stjcCourseList.setAdapter(stjcKeMuAdapter);
                                    stjcCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Subject id and name go into the shared cache before
                                            // the next activity starts; the Intent itself carries
                                            // no extras.
                                            UserInfoCache.getInstance().setStjcKMId(list.get(position).getKeMuId());
                                            UserInfoCache.getInstance().setStjcKeMuName(list.get(position).getKeMuName());
                                            // Read at click time, so the mode chosen most recently
                                            // wins, even if it changed after the grid loaded.
                                            if (selectedFlag == 0) {
                                                Intent intent = new Intent(STJCErrorCourseActivity.this, STJCZdbgActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(STJCErrorCourseActivity.this, STJCErrorActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }


                            } else {
                                // Shows the code and message joined by a comma, e.g. code "1001"
                                // and message "x" produce the prefix followed by "1001,x".
                                ToastUtils.show(STJCErrorCourseActivity.this, "错误码：" + keMuByStudentEntity.getCode() + "," + keMuByStudentEntity.getMessage());

                            }
                        }
                    }
                });

            }
        });
    }

}
