/*
 * Stand-in for the Mudu player's MuduVideoView (com.mudu.yaguplayer), written from this app's calls.
 * A device stand-in: a view that plays nothing. It shows the file name and a line saying there is
 * no video player here. After start() (posted, as a player prepares in the background): a readable
 * file gives onPrepared and nothing more (no frames, no completion, isPlaying stays false); a
 * missing or unreadable file gives onError(1, -1004) once per path, so a caller that fetches the
 * file again and retries is not told again for the same path. onInfo is never called. No
 * background play.
 */
package com.mudu.yaguplayer.video.widget.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import tv.danmaku.ijk.media.muduplayer.IMediaPlayer;

public class MuduVideoView extends FrameLayout {

    /** what of onError: the source could not be opened. */
    private static final int ERROR_UNKNOWN = 1;
    /** extra of onError: input/output error. */
    private static final int ERROR_IO = -1004;

    private final IMediaPlayer mPlayer = new IMediaPlayer() {
    };
    private final Set<String> mReportedErrors = new HashSet<>();
    private TextView mLabel;
    private String mPath;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public MuduVideoView(Context context) {
        super(context);
        init(context);
    }

    public MuduVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MuduVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setText("No video player here");
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        mPath = path;
        mLabel.setText((path == null ? "" : new File(path).getName() + "\n") + "No video player here");
    }

    /** Checks the file (posted) and reports onPrepared or, once per path, onError. */
    public void start() {
        final String path = mPath;
        post(new Runnable() {
            @Override
            public void run() {
                if (path == null || !path.equals(mPath)) {
                    return;
                }
                File file = new File(path);
                if (file.isFile() && file.canRead()) {
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mPlayer);
                    }
                } else if (mReportedErrors.add(path) && mOnErrorListener != null) {
                    mOnErrorListener.onError(mPlayer, ERROR_UNKNOWN, ERROR_IO);
                }
            }
        });
    }

    /** Nothing ever plays. */
    public boolean isPlaying() {
        return false;
    }

    public void stopPlayback() {
        mPath = null;
    }

    public void release(boolean clearTargetState) {
        mPath = null;
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
    }

    public void stopBackgroundPlay() {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
