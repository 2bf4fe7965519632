/*
 * Plays a chat voice message's local file through MediaPlayer when its view is clicked, and stops
 * it on a second click. The two static fields are shared by every listener, so any click first
 * stops whatever is playing, through the listener that started it. stopPlayVoice is the single
 * reset path: it is used after a click, when a track completes, and before another message starts.
 * It restores the icon, clears the shared state and refreshes the adapter. The speaker setting
 * picks loudspeaker or earpiece output.
 */
package net.obbelor.boedupar.function.easemob.adapter;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.function.easemob.controller.ChatControl;

/**
 * 点击语音消息：播放，再点一次停止。同一时间只播放一条（currentPlayListener）。
 * 正在播放的消息id记在 ChatControl.mPlayMsgId 中，列表据此显示播放状态。
 */
public class VoicePlayClickListener implements View.OnClickListener {

	/**
	 * Shared by all listeners; true from a successful start until stopPlayVoice runs, and false
	 * after a failed start.
	 */
	public static boolean isPlaying = false;
	/**
	 * Set only together with isPlaying = true, because onClick calls stopPlayVoice on it whenever
	 * isPlaying is true.
	 */
	public static VoicePlayClickListener currentPlayListener = null;

	private EMMessage message;
	private VoiceMessageBody voiceBody;
	private ImageView voiceIconView;
	private BaseAdapter adapter;
	private Activity activity;
	private ChatControl control;
	private MediaPlayer mediaPlayer = null;

	public VoicePlayClickListener(EMMessage message, ImageView voiceIconView, BaseAdapter adapter,
			Activity activity, ChatControl control) {
		this.message = message;
		// The message body must be a VoiceMessageBody, or this cast throws ClassCastException.
		this.voiceBody = (VoiceMessageBody) message.getBody();
		this.voiceIconView = voiceIconView;
		this.adapter = adapter;
		this.activity = activity;
		this.control = control;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			// Worked out before stopping, because stopPlayVoice clears mPlayMsgId.
			boolean same = control.mPlayMsgId != null && control.mPlayMsgId.equals(message.getMsgId());
			// This may be another message's listener; stopping it resets that message's icon, not
			// this one.
			currentPlayListener.stopPlayVoice();
			// A click on the message already playing only stops it; a click on another message
			// goes on to play this one.
			if (same) {
				return;
			}
		}
		playVoice(voiceBody.getLocalUrl());
	}

	public void playVoice(String filePath) {
		// With no path or no file, only a toast is shown and the shared state is left as it is.
		if (filePath == null || !new File(filePath).exists()) {
			Toast.makeText(activity, R.string.hx_voice_file_missing, Toast.LENGTH_SHORT).show();
			return;
		}
		// Without a model the speaker counts as on.
		boolean speakerOn = HXSDKManager.getInstance().getModel() == null
				|| HXSDKManager.getInstance().getModel().getSettingMsgSpeaker();
		AudioManager audioManager = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
		mediaPlayer = new MediaPlayer();
		if (audioManager != null) {
			// With the speaker off, sound goes to the earpiece: in-call mode plus the voice-call
			// stream.
			audioManager.setMode(speakerOn ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_CALL);
			audioManager.setSpeakerphoneOn(speakerOn);
		}
		mediaPlayer.setAudioStreamType(speakerOn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
		try {
			mediaPlayer.setDataSource(filePath);
			// prepare blocks until the file is ready; any failure here or in setDataSource goes to
			// the catch.
			mediaPlayer.prepare();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopPlayVoice();
				}
			});
			// The shared state is set before start so that a click on any other message finds this
			// one to stop.
			isPlaying = true;
			currentPlayListener = this;
			control.mPlayMsgId = message.getMsgId();
			mediaPlayer.start();
			voiceIconView.setImageResource(R.drawable.hx_voice_playing);
		} catch (Exception e) {
			e.printStackTrace();
			// Releases the partly set up player and leaves no message marked as playing.
			mediaPlayer.release();
			mediaPlayer = null;
			isPlaying = false;
			currentPlayListener = null;
			control.mPlayMsgId = null;
			Toast.makeText(activity, R.string.hx_voice_play_fail, Toast.LENGTH_SHORT).show();
		}
	}

	public void stopPlayVoice() {
		if (mediaPlayer != null) {
			try {
				// stop throws IllegalStateException in player states where stopping is not
				// allowed; catching it lets release still run.
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// 还没开始播放
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		voiceIconView.setImageResource(R.drawable.hx_voice_normal);
		isPlaying = false;
		currentPlayListener = null;
		control.mPlayMsgId = null;
		// Redraws the list, which now sees no playing message id.
		adapter.notifyDataSetChanged();
	}
}
