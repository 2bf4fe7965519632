/*
 * Shows the current user's received notices as a tappable list and opens a detail screen for the
 * tapped one. onCreate binds the list, sets up the shared title bar and loading indicator, then
 * starts one asynchronous OkHttp GET. Its response is read on the network thread and parsed with
 * Gson on the UI thread into SendedNotice. The adapter and click listener are installed only for a
 * successful, SUCCESS-status, non-empty result, and a click forwards that entry's uuid and
 * attachment list to XXFBDetailActivity.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.TzggSendListAdapter;
import net.obbelor.boedupar.bean.SendedNotice;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XXFBActivity extends Activity {

    private ListView tzggMylist;
    private TitleAndLoading titleAndLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxfb);
        tzggMylist = (ListView) findViewById(R.id.tzgg_mylist);
        //titlebar & loading
        titleAndLoading = new TitleAndLoading(XXFBActivity.this, "通知公告");
        titleAndLoading.initTitle();
        // Runs after the list and title are bound, because the callbacks write to both fields.
        querySendedNoticeAndDrafs();
    }

    /* 刷新列表 */
    private void querySendedNoticeAndDrafs() {
        // The indicator stays up until a callback hides it; both the failure path and the response
        // path call hideLoading.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        //请求地址
        String url = new LeaveUrl().getLeave_url() + "boas/api/boas/queryReceiveNoticeNew.action" +
                "?uuid=" + UserInfoCache.getInstance().getStudent_ID() +
                "&status=1";
        // The URL joins the LeaveUrl base, the notice query path, the student ID as uuid and a
        // fixed status=1. For student S1 this gives base +
        // "boas/api/boas/queryReceiveNoticeNew.action?uuid=S1&status=1".
        Log.d("queryAll", url);
        // A new client is made for each refresh, and the call is queued, so onCreate returns at
        // once and results arrive only through the callback.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                titleAndLoading.hideLoading();
                XXFBActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() does the remaining
                // network read and the body can be consumed only once; the Runnable then uses the
                // captured text.
                final String responseStr = response.body().string();
                XXFBActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // A parse error, or a null status or result that throws, ends up in the
                        // empty catch and leaves the list as it was. An unsuccessful HTTP code or
                        // a status other than SUCCESS likewise changes nothing.
                        try {
                            if (response.isSuccessful()) {
                                final SendedNotice sendedNotice = new Gson().fromJson(responseStr, SendedNotice.class);
                                if (sendedNotice != null) {
                                    if (sendedNotice.getStatus().equals("SUCCESS")) {
                                        final List<SendedNotice.ResultBean> sendNoticeList = sendedNotice.getResult();
                                        // An empty result keeps any earlier adapter, so the list
                                        // is not cleared when no notices come back.
                                        if (sendNoticeList != null && sendNoticeList.size() > 0) {
                                            TzggSendListAdapter adapter = new TzggSendListAdapter(XXFBActivity.this);
                                            adapter.setData(sendNoticeList);
                                            tzggMylist.setAdapter(adapter);

                                            // The listener captures sendNoticeList, the same list
                                            // given to the adapter, so each position maps to the
                                            // row the user sees.
                                            tzggMylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    //跳转list第pisition条的详情
                                                    SendedNotice.ResultBean noticeBean = sendNoticeList.get(position);
                                                    Intent intent = new Intent(XXFBActivity.this, XXFBDetailActivity.class);
                                                    intent.putExtra("tzgg_uuid", noticeBean.getUuid());
                                                    // The cast needs the attachment list object to
                                                    // implement Serializable. XXFBDetailActivity reads
                                                    // it back under the same fileList key and builds its
                                                    // page URL from tzgg_uuid.
                                                    intent.putExtra("fileList", (Serializable) sendNoticeList.get(position).getFileList());
                                                    startActivity(intent);
                                                }
                                            });

                                        }
                                    }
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
