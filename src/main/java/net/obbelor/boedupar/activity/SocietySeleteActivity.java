/*
 * Loads the signup tasks for the current user and routes to SocietyManagerActivity. onCreate wires
 * the back button and calls getTasks, which sends a GET with the cached society token and handles
 * the reply on the UI thread. A single task opens the manager straight away and closes this
 * screen. Several tasks fill the ListView, and each tap opens the manager while this list stays
 * open.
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
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.SocietySeleteAdapter;
import net.obbelor.boedupar.bean.SocietyTaskBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SocietySeleteActivity extends Activity {

    private TitleAndLoading titleAnLoading;

    private Button societyBack;
    private ListView societyListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_selete);
        societyBack = (Button) findViewById(R.id.society_back);
        societyListview = (ListView) findViewById(R.id.society_listview);
        titleAnLoading = new TitleAndLoading(SocietySeleteActivity.this, "");

        societyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SocietySeleteActivity.this.finish();
            }
        });

        getTasks();
    }

    private void getTasks() {

        // The endpoint path is appended to the base URL with no separator, so the base has to end
        // with a slash.
        String getLeaveUrl = new LeaveUrl().getLeave_url();
        String getSocietyUrl = getLeaveUrl + "stgl/ClientService/getTasks";
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get()
                .url(getSocietyUrl)
                .build();
        // enqueue runs both callbacks on an OkHttp worker thread, so every view and Toast call is
        // posted through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                SocietySeleteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the failure path hides the loading indicator.
                        titleAnLoading.hideLoading();
                        Toast.makeText(SocietySeleteActivity.this, "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because string() does I/O and can be
                // consumed only once.
                final String responseStr = response.body().string();
                SocietySeleteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("getTasks", responseStr);
                            // A non-2xx HTTP status gets the same toast as a connection failure.
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                final SocietyTaskBean societyTaskBean = gson.fromJson(responseStr, SocietyTaskBean.class);
                                // Code 0 with a non-empty data list counts as success; anything
                                // else shows the message from the reply. A reply Gson cannot map,
                                // or a null code, throws, and the catch below only logs it.
                                if (societyTaskBean.getCode().equals("0")
                                        && societyTaskBean.getData() != null && societyTaskBean.getData().size() > 0) {
                                    if (societyTaskBean.getData().size() == 1) {
                                        initIntent(societyTaskBean.getData().get(0), 0);
                                    } else {
                                        SocietySeleteAdapter adapter = new SocietySeleteAdapter(SocietySeleteActivity.this, societyTaskBean.getData());
                                        societyListview.setAdapter(adapter);
                                        societyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                // The position indexes the same list the adapter was
                                                // built from, so item i is task i.
                                                initIntent(societyTaskBean.getData().get(i), 1);
                                            }
                                        });
                                    }
                                } else {
                                    Toast.makeText(SocietySeleteActivity.this, societyTaskBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SocietySeleteActivity.this, "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * A second argument of 0 finishes this screen after starting the manager, and any other value
     * keeps it on the back stack; the task travels as a Serializable extra under SocietyTask, the
     * key SocietyManagerActivity reads.
     */
    private void initIntent(SocietyTaskBean.DataBean dataBean, int i) {
        Intent intent = new Intent(SocietySeleteActivity.this, SocietyManagerActivity.class);
        intent.putExtra("SocietyTask", dataBean);
        startActivity(intent);
        if (i == 0) {
            SocietySeleteActivity.this.finish();
        }
    }
}
