/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls.
 * VoiceRecorder: records the microphone with the platform MediaRecorder (AMR) into the chat voice
 * folder and posts the sound level (0-13) to the handler every 100 ms while recording.
 * stopRecoding (spelt as the app spells it) answers the length in seconds, or -1011 when no sound
 * was written (no microphone, or no permission for it). It uploads nothing.
 */
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

public class VoiceRecorder {

    /** Answered by stopRecoding when the recording holds no sound. */
    private static final int NO_SOUND_RECORDED = -1011;
    private static final int LEVELS = 14;
    private static final long LEVEL_PERIOD_MS = 100;

    private final Handler mHandler;
    private MediaRecorder mRecorder;
    private File mFile;
    private String mFileName;
    private long mStartTime;
    private boolean mRecording;

    private final Runnable mLevelPoll = new Runnable() {
        @Override
        public void run() {
            MediaRecorder recorder = mRecorder;
            if (!mRecording || recorder == null) {
                return;
            }
            int level = 0;
            try {
                level = recorder.getMaxAmplitude() * (LEVELS - 1) / 32767;
            } catch (RuntimeException e) {
                level = 0;
            }
            mHandler.sendEmptyMessage(Math.max(0, Math.min(LEVELS - 1, level)));
            mHandler.postDelayed(this, LEVEL_PERIOD_MS);
        }
    };

    public VoiceRecorder(Handler handler) {
        mHandler = handler;
    }

    /**
     * Starts a new recording for the chat with toChatUser (a running one is thrown away first) and
     * answers its file path. appKey is not used. Fails with an IllegalStateException when the
     * recorder cannot start.
     */
    public String startRecording(String appKey, String toChatUser, Context context) {
        discardRecording();
        mStartTime = System.currentTimeMillis();
        mFileName = toChatUser + mStartTime + ".amr";
        mFile = new File(PathUtil.getInstance().getVoicePath(), mFileName);
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            throw new IllegalStateException("cannot start recording", e);
        }
        mRecorder = recorder;
        mRecording = true;
        mHandler.postDelayed(mLevelPoll, LEVEL_PERIOD_MS);
        return mFile.getAbsolutePath();
    }

    /** Stops the recording and deletes its file. */
    public void discardRecording() {
        stopRecorder();
        if (mFile != null && mFile.exists()) {
            mFile.delete();
        }
    }

    /**
     * Stops the recording and answers its length in whole seconds; 0 when nothing was being
     * recorded, -1011 when the file holds no sound.
     */
    public int stopRecoding() {
        if (!mRecording) {
            return 0;
        }
        stopRecorder();
        if (mFile == null || !mFile.exists() || mFile.length() == 0) {
            return NO_SOUND_RECORDED;
        }
        return (int) ((System.currentTimeMillis() - mStartTime) / 1000);
    }

    public String getVoiceFilePath() {
        return mFile == null ? null : mFile.getAbsolutePath();
    }

    /** The file name of the last recording (made from the chat user's name and its start time). */
    public String getVoiceFileName(String toChatUser) {
        return mFileName;
    }

    private void stopRecorder() {
        mRecording = false;
        mHandler.removeCallbacks(mLevelPoll);
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stop fails when no sound was captured; the file is then empty or missing
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
}
