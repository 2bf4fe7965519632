/*
 * Plays the video whose address arrives as the vedio string extra, with standard media controls,
 * and closes itself when playback finishes.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import net.obbelor.boedupar.R;

/**
 * 视频播放
 */
public class IntelligentHomeworkVedioActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_homework_vedio);

        //视频路径,uri对象路径
        videoView = (VideoView) findViewById(R.id.videoView);
        // The extra is parsed as-is into a Uri and handed to the VideoView below.
        Uri uri = Uri.parse(getIntent().getStringExtra("vedio"));

        VideoView mVideoView = (VideoView) this.findViewById(R.id.videoView);
        mVideoView.setMediaController(new MediaController(this));
        // When playback ends, the listener shows a toast and calls finish, returning to the
        // previous screen.
        mVideoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    //播放完成监听器
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(IntelligentHomeworkVedioActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
