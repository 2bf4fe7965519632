package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.TitleAnLoading;

/**
 * 视频点播: the entry of the on-demand course videos. The request that lists the courses is not
 * known (only the per-course video list, VideoListActivity, is), so the screen shows its title
 * and the empty state.
 */
public class VideoCourseActivity extends Activity {
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course);
        titleAnLoading = new TitleAnLoading(this, "视频点播");
        titleAnLoading.initTitle();
    }
}
