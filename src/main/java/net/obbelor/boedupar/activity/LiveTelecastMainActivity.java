/*
 * Plays the live stream named by the "Live_Url" extra in a MuduVideoView. A spinner shows until
 * the player is prepared or fails, the back button finishes the activity, and onDestroy stops and
 * releases playback.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mudu.yaguplayer.video.widget.media.MuduVideoView;

import net.obbelor.boedupar.R;

import tv.danmaku.ijk.media.muduplayer.IMediaPlayer;

/**
 * 直播: plays the live stream whose address (FLV) LiveTelecastActivity passes as "Live_Url".
 */
public class LiveTelecastMainActivity extends Activity {
    private MuduVideoView mVideoView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_telecast_main);

        ImageView liveBack = (ImageView) findViewById(R.id.live_back);
        liveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress);
        mVideoView = (MuduVideoView) findViewById(R.id.video_view);
        mVideoView.setBackgroundColor(Color.rgb(0, 0, 0));
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The spinner goes away only once the stream is ready, or on an error or an empty
                // address further down.
                progressBar.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LiveTelecastMainActivity.this, "直播加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled by this listener.
                return true;
            }
        });

        String liveUrl = getIntent().getStringExtra("Live_Url");
        // A missing extra gives null, which counts as empty; no path is set and the player is
        // never started.
        if (TextUtils.isEmpty(liveUrl)) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "当前暂无直播内容", Toast.LENGTH_SHORT).show();
            return;
        }
        mVideoView.setVideoPath(liveUrl);
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        // The view is null only after this block has run, so a repeated call does nothing. The
        // view is set even when no stream was started, so the block still runs in that case.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView = null;
        }
        super.onDestroy();
    }
}
