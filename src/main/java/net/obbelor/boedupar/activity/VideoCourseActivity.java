/*
 * onCreate sets up the list with its empty view and calls queryCourses, which sends an
 * asynchronous GET with OkHttp. Both callbacks switch to the UI thread to hide the loading view.
 * When the answer succeeds with code "0" and data, the categories are grouped by course name into
 * rows of uuid lists and given to the adapter. Every other outcome only hides the loading view and
 * leaves the list as it was.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.CoursesInfoAdapter;
import net.obbelor.boedupar.bean.PushCategoryByUuid;
import net.obbelor.boedupar.bean.VideoSlectedBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频点播: the student's courses, one row a course (CoursesInfoAdapter), which opens
 * VideoListActivity with the course's category uuids. No code names the request that lists them:
 * queryPushCategoryByUuid is inferred, in the service of VideoListActivity's queryPushVideoByUuid
 * and with the same student uuid. An empty list shows the empty state.
 */
public class VideoCourseActivity extends Activity {
    private TitleAnLoading titleAnLoading;
    private ListView courseListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course);
        titleAnLoading = new TitleAnLoading(this, "视频点播");
        titleAnLoading.initTitle();
        courseListview = (ListView) findViewById(R.id.video_course_listview);
        // With no adapter set, the ListView counts as empty, so the empty view shows until rows
        // arrive and stays after a failed request.
        courseListview.setEmptyView(findViewById(R.id.video_course_empty));
        queryCourses();
    }

    private void queryCourses() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The student id from UserInfoCache is appended to the LeaveUrl base as the uuid
        // parameter.
        String url = new LeaveUrl().getLeave_url() + "api/xzglBaseInfo/queryPushCategoryByUuid?uuid="
                + UserInfoCache.getInstance().getStudent_ID();
        Request request = new Request.Builder().url(url).get().build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so view work is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the callback thread, because string() reads from the
                // network and can consume the body only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx answer only hides the loading view; no message is shown.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        PushCategoryByUuid categories = new Gson().fromJson(responseStr, PushCategoryByUuid.class);
                        if (categories == null || !"0".equals(categories.getCode()) || categories.getData() == null) {
                            return;
                        }
                        // the categories grouped by course, in the order the courses first come
                        Map<String, ArrayList<String>> courses = new LinkedHashMap<>();
                        for (PushCategoryByUuid.DataBean category : categories.getData()) {
                            // Example: categories (数学,a), (语文,b), (数学,c) give the rows 数学→[a,c]
                            // and then 语文→[b].
                            if (!courses.containsKey(category.getCourseName())) {
                                courses.put(category.getCourseName(), new ArrayList<String>());
                            }
                            courses.get(category.getCourseName()).add(category.getUuid());
                        }
                        List<VideoSlectedBean> rows = new ArrayList<>();
                        for (Map.Entry<String, ArrayList<String>> course : courses.entrySet()) {
                            rows.add(new VideoSlectedBean(course.getKey(), course.getValue()));
                        }
                        courseListview.setAdapter(new CoursesInfoAdapter(VideoCourseActivity.this, rows));
                    }
                });
            }
        });
    }
}
