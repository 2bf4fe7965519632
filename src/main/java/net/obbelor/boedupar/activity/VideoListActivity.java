/*
 * Collects the videos of several course categories into one list. onCreate reads the category
 * UUIDs from the "CourseUUid" extra and queries them one after another in list order. Each
 * successful reply's data is appended to allViedoList. showOrQueryNext, called after every request
 * whether it succeeded or not, either starts the next query or, after the last, sets the adapter
 * once. Since only one request is in flight at a time, urlFlag and allViedoList change only on the
 * main thread and the shown order follows the UUID order.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ViedoListAdapter;
import net.obbelor.boedupar.bean.PushVideoByUuid;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoListActivity extends Activity {

    private TitleAndLoading titleAndLoading;//加载动画
    private ListView videoListview;
    private List<PushVideoByUuid.DataBean> allViedoList;
    /**
     * Counts finished queries and doubles as the index of the next UUID to query.
     */
    private int urlFlag;
    private List<String> uuidList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_list);

        titleAndLoading = new TitleAndLoading(this,"视频列表");
        titleAndLoading.initTitle();
        videoListview = (ListView) findViewById(R.id.video_listview);

        // The extra must be a serializable list of category UUID strings.
        uuidList = (List<String>) getIntent().getSerializableExtra("CourseUUid");

        // Without the extra no request is made and the list stays empty, with only the title
        // shown.
        if (uuidList == null) {
            return;
        }

        // Reset before the first query, so the counter and the list start from nothing on each
        // create.
        urlFlag = 0;
        allViedoList = new ArrayList<>();

        queryVideoByCourse(uuidList.get(0));

    }

    private void queryVideoByCourse(String courseUUid) {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);//弹加载的动画

        // The student ID from UserInfoCache and the category UUID are joined into the query string
        // as they are.
        String all_url = new LeaveUrl().getLeave_url() + "api/xzglBaseInfo/queryPushVideoByUuid?uuid="
                + UserInfoCache.getInstance().getStudent_ID() + "&categoryUuid=" + courseUUid;
        Log.d("queryAll",all_url);

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(all_url)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);//将创建的request封装成call对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This runs off the main thread, so the UI work is posted. A failure moves on to
                // the next UUID, so the results gathered so far and later categories are shown.
                // 请求失败
                Log.e("queryAll", "request failed", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        showOrQueryNext();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();//请求成功，数据在response.body()里
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // A non-2xx reply is skipped and the chain moves on to the next UUID.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            //请求成功，数据在response.body()里
                            PushVideoByUuid allHomeWorkBean;
                            //使用GSON解析成bean
                            allHomeWorkBean = gson.fromJson(responseStr, PushVideoByUuid.class);
                            // The code is compared as the string "0"; other codes add nothing but
                            // still move the chain on.
                            if (allHomeWorkBean != null && allHomeWorkBean.getCode().equals("0")) {
                                if (allHomeWorkBean.getData() != null && allHomeWorkBean.getData().size() > 0) {
                                    allViedoList.addAll(allHomeWorkBean.getData());
                                }
                            }
                        }
                        showOrQueryNext();
                    }
                });
            }
        });
    }

    private void showOrQueryNext() {
        // With three UUIDs: after the first reply urlFlag is 1 and UUID 1 is queried; after the
        // third it is 3, equal to the size, so the adapter is set.
        urlFlag++;
        if (urlFlag == uuidList.size()) {
            // Set even if no videos were collected, so the list then shows empty.
            ViedoListAdapter viedoListAdapter = new ViedoListAdapter(VideoListActivity.this,allViedoList);
            videoListview.setAdapter(viedoListAdapter);
        } else {
            queryVideoByCourse(uuidList.get(urlFlag));
        }
    }
}
