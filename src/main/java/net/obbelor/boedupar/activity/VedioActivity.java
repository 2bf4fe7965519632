/*
 * Plays a video named by the "vedio" extra from a local copy. A file name is cut from the URL; an
 * existing file at the download path is played at once, and otherwise DownloadFileUtils fetches it
 * and the success callback plays the same path. playingPath keeps the last started file and
 * playerReleased marks that onStop released the player, so onResume can start it again. The first
 * player error starts one more download, guarded by downloadRetried. Completion closes the screen,
 * and both the back arrow and onDestroy release the player through setDestory, which also drops
 * mVideoView.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mudu.yaguplayer.video.widget.media.MuduVideoView;

import java.io.File;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.utils.DownloadFileUtils;

import tv.danmaku.ijk.media.muduplayer.IMediaPlayer;

public class VedioActivity extends Activity {
    private ImageView viedioBack;
    private String TAG = "VedioActivity";
    private MuduVideoView mVideoView;
    private ProgressBar progressBar;
    private String videoUrl = "";
    private String fileName;
    /**
     * Set by startViedo before playback is attempted; onResume replays this path.
     */
    private String playingPath;
    /**
     * True only between an onStop that released the player and the next onResume.
     */
    private boolean playerReleased;
    /**
     * One-shot flag: once set, later errors no longer start a download.
     */
    private boolean downloadRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vedio);

        viedioBack = (ImageView) findViewById(R.id.viedio_back);
        viedioBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases before finish, so the later onDestroy finds mVideoView null and does
                // not release it twice.
                setDestory();
                finish();
            }
        });
        mVideoView = (MuduVideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        mVideoView.setBackgroundColor(Color.rgb(0,0,0));
        // Listeners are attached before initViedo so errors or completion from the first start
        // reach them.
        mVideoView.setOnErrorListener(errorListener);
        mVideoView.setOnInfoListener(infoListener);
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setOnCompletionListener(completionListener);
        videoUrl = getIntent().getStringExtra("vedio");

        initViedo();
        Log.d("videoUrl",videoUrl);
    }

    private void initViedo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            // Takes everything from the first "name" in the URL, then deletes every "name":
            // ".../files/name123.mp4" gives "name123.mp4", then "123.mp4". The result is both the
            // saved file name and the last part of the path below.
            fileName = videoUrl.substring(videoUrl.indexOf("name"),videoUrl.length());
            fileName = fileName.replace("name","");
            // This path must be built the same way as in onDownloadSuccess, because the file is
            // looked up here and played from there. It is where DownloadFileUtils writes it:
            // its download folder followed by the save directory passed below.
            String path = Environment.getExternalStorageDirectory().getPath() + "/download" + Environment.getExternalStorageDirectory().getPath() + "/" + fileName;
            File file = new File(path);
            // An existing file is played straight away with no download; if the player then
            // reports an error, the error listener fetches it again once.
            if (file.exists()) {
                Log.d("videoPath", file.getPath());
                startViedo(file.getPath());
            } else {
                File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
                // The save directory given here is the external storage root, which the path built
                // above repeats after the download folder.
                downloadFile(videoUrl,sdDir.getAbsolutePath());
            }
        }
    }

    private void downloadFile(String fileUrl,String savePath) {
        // Each of the listener's callbacks posts its work with runOnUiThread, since it touches
        // views and starts playback.
        DownloadFileUtils.get().download(VedioActivity.this, fileUrl, savePath,fileName,new DownloadFileUtils.OnDownloadListener(){

            @Override
            public void onDownloadSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String state = Environment.getExternalStorageState();
                        // If external storage is not mounted, nothing is played and the progress
                        // bar is left as it is.
                        if(!state.equals(Environment.MEDIA_MOUNTED)){
                            return;
                        }

                        // Same path as in initViedo, so the file downloaded there is the one
                        // played.
                        String path = Environment.getExternalStorageDirectory().getPath() + "/download" + Environment.getExternalStorageDirectory().getPath() + "/" + fileName;
                        File file = new File(path);
                        startViedo(file.getPath());
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                // Progress values are received but not shown anywhere.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hiding the bar stops the screen from showing a download that has ended;
                        // playback does not start.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(VedioActivity.this,"下载失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void startViedo(String filePath) {
        // Stored before the try, so onResume can still replay this path if setVideoPath or start
        // threw.
        playingPath = filePath;
        try {
            // Hidden before playback starts, whether the file was already present or just
            // downloaded.
            progressBar.setVisibility(View.GONE);
            mVideoView.setVideoPath(filePath);
            mVideoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mVideoView) {
            // Without background play, the player is stopped and released and playerReleased is
            // set so onResume restarts it; with background play, it is only switched by
            // enterBackground and is not released.
            if ( !mVideoView.isBackgroundPlayEnabled() ) {
                mVideoView.stopPlayback();
                mVideoView.release(true);
                mVideoView.stopBackgroundPlay();
                playerReleased = true;
            } else {
                mVideoView.enterBackground();
            }
        }

    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "AudioRender: onDestroy.");
        setDestory();

        super.onDestroy();
    }


    /**
     * Public and idempotent: after the first call mVideoView is null, so later calls, onStop and
     * onResume skip all player work.
     */
    public void setDestory() {
        if (null != mVideoView) {
            if (mVideoView.isPlaying()) {
                mVideoView.stopBackgroundPlay();
            }
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
            // Dropping the view here is what makes onResume's null check block a restart after the
            // screen was closed.
            mVideoView = null;
        }
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        // The flag is cleared before startViedo, so one release leads to one restart; playingPath
        // is null until something was started.
        if (playerReleased && null != mVideoView && null != playingPath) {
            playerReleased = false;
            startViedo(playingPath);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * finish leads to onDestroy, which releases the player through setDestory.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            ToastUtils.show(VedioActivity.this,"播放完成");
            finish();
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.e("mVideoViewerrorListener", what + "  " + extra);
            // The first player error restarts the download, even when the file was already on disk.
            // Later errors do not download again.
            if (!downloadRetried) {
                downloadRetried = true;
                // Uses the same storage root as initViedo, so the success callback plays the file
                // at the same path.
                File sdDir = new File(Environment.getExternalStorageDirectory().getPath());
                downloadFile(videoUrl,sdDir.getAbsolutePath());
            }

            // Playback is not restarted here; that waits for the download's success callback.
            return false;
        }
    };

    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {

        }
    };

    /**
     * Only logs: each listed code is written under the label its case prints, unlisted codes get
     * only the line below, and false is returned for all.
     */
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            Log.e("mVideoViewinfoListener",what+"  "+extra);
            switch (what) {
                case 3:
                    Log.e(TAG, "MEDIA_INFO_VIDEO_RENDERING_START  ");
                    break;

                case 701:
                    Log.e(TAG, "MEDIA_INFO_BUFFERING_START:");
                    break;
                case 702:
                    Log.e(TAG, "MEDIA_INFO_BUFFERING_END:");
                    break;
                case 703:
                    Log.e(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: arg1" + what + "  arg2: " + extra);
                    break;

                case 800:
                    Log.e(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;

                case 801:
                    Log.e(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;

                case 802:
                    Log.e(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;

                case 902:
                    Log.e(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case 10001:
                    Log.e(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    break;
                case 10002:
                    Log.e(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case 706:
                    Log.e(TAG, "Test MEDIA_INFO_DOMAINANALYTIC_TIME = " + extra);
                    break;
                case 707:
                    Log.e(TAG, "Test MEDIA_INFO_CONNECT_TIME = " + extra);
                    break;
                case 901:
                    Log.e(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case 704:
                    Log.e(TAG, " getmessage MEDIA_INFO_PLAY_DISCONTINUOUS time = ");
                    break;
                case 700:
                    Log.e(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
            }
            return false;
        }
    };
}
