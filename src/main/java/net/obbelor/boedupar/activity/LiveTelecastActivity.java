/*
 * Shows the current student's live broadcast list. onCreate sets up the title bar and list view,
 * then requests the list over HTTP for the cached school and student IDs. The response is read on
 * OkHttp's worker thread, parsed with Gson on the UI thread and bound to a LeaveListAdapter.
 * Tapping a row opens LiveTelecastMainActivity with that row's FLV play URL. A network failure, or
 * a successful reply without code "0" and data, shows a no-content toast.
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
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.LeaveListAdapter;
import net.obbelor.boedupar.bean.LeaveBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveTelecastActivity extends Activity {

    private ListView liveTelecastListview;
    private Button intentBtn;
    /**
     * These four values are read from UserInfoCache once, when the activity object is constructed.
     * A later change in the cache is not seen by this screen.
     */
    private String classUUid = UserInfoCache.getInstance().getClassUUid();
    private String userUUid = UserInfoCache.getInstance().getStudent_ID();
    private String orgUUid = UserInfoCache.getInstance().getSchoolCode();
    private String userName = UserInfoCache.getInstance().getStuName();
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_telecast);
        titleAnLoading = new TitleAnLoading(this, "直播列表");
        titleAnLoading.initTitle();
        liveTelecastListview = findViewById(R.id.live_telecast_listview);
        // Must run after titleAnLoading and the list view are assigned, because the request and
        // its callbacks use both.
        getLeaveInfo();
    }

    /**
     * 获取当前学生的直播列表
     */
    private void getLeaveInfo() {
        // The loading indicator is hidden again in both the failure callback and the response
        // callback.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        LeaveUrl url = new LeaveUrl();
        // Example: with base URL B, school S and user U, this yields B +
        // "zxzb/liveInfo/queryLiveListByUserUuid?schooleUuid=S&userUuid=U".
        String GET_LIVE = url.getUuidUrl() + "zxzb/liveInfo/queryLiveListByUserUuid?schooleUuid=" + orgUUid + "&userUuid=" + userUUid;
        Log.d("getLeaveInfo: ", GET_LIVE);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(GET_LIVE).build();
        Call call = client.newCall(request);
        // enqueue runs the call asynchronously. Both callbacks arrive on an OkHttp worker thread,
        // which is why each wraps its view work in runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(LiveTelecastActivity.this, "当前暂无直播内容", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() blocks on network I/O
                // and the body can be consumed only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();

                        try {
                            // A non-2xx reply only hides the loading indicator; no toast or list
                            // change follows.
                            if (response.isSuccessful()) {

                                LeaveBean result = new Gson().fromJson(responseStr, LeaveBean.class);
                                // Both conditions must hold. If the JSON has no code, Gson leaves
                                // it null and equals throws, and the catch below absorbs that with
                                // no message shown.
                                if (result.getCode().equals("0") && result.getData() != null) {
                                    final List<LeaveBean.DataBean> data = result.getData();
                                    LeaveBean.DataBean dataBean = new LeaveBean.DataBean();
                                    dataBean.setBeginLiveTime("AAA");
                                    dataBean.setEndLiveTime("BBB");
                                    dataBean.setPhoto("");
                                    dataBean.setLiveName("AAA");
                                    dataBean.setLiveUserName("CCC");
                                    LeaveListAdapter liveTelecastAdapter = new LeaveListAdapter(LiveTelecastActivity.this, data);
                                    liveTelecastListview.setAdapter(liveTelecastAdapter);
                                    liveTelecastListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(LiveTelecastActivity.this, LiveTelecastMainActivity.class);
                                            // The listener captures the same final list the
                                            // adapter shows, so position indexes the tapped row.
                                            intent.putExtra("Live_Url", data.get(position).getPlayUrlFlv());
                                            LiveTelecastActivity.this.startActivity(intent);
                                        }
                                    });
                                } else {
                                    Toast.makeText(LiveTelecastActivity.this, "当前暂无直播内容", Toast.LENGTH_SHORT).show();

                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });

            }
        });
    }
}
