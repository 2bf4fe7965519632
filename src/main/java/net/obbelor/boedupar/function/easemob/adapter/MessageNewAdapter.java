/*
 * Binds the messages of one chat into list rows. refresh copies the SDK conversation into an array
 * snapshot, and every count, item and row lookup reads only that array, so new messages appear
 * only after a refresh. Copy, delete and resend are not done here. Each one posts an HXEvent with
 * the row position on EventBus for a subscriber to handle. After recycleAdapter, send results and
 * menus see a null activity and do nothing.
 */
package net.obbelor.boedupar.function.easemob.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.easemob.controller.ChatControl;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.easemob.event.HXEvent;
import net.obbelor.boedupar.function.easemob.util.CommonUtils;
import net.obbelor.boedupar.function.easemob.view.SmileUtils;
import net.obbelor.boedupar.utils.QiNiuImageUtil;

/**
 * 聊天页面的消息列表：一个会话的全部消息，自己发的在右边，收到的在左边。
 * 还在 CREATE 状态的发出消息在显示时发送（重发也是这样）；发送失败的消息点状态图标重发；
 * 长按消息可以复制（文字）或删除。收到不认识的人发来的消息时通知聊天页面去同步这个联系人。
 */
public class MessageNewAdapter extends BaseAdapter {

	/**
	 * View type ids; both must stay below getViewTypeCount, which returns 2.
	 */
	private static final int MESSAGE_TYPE_RECV = 0;
	private static final int MESSAGE_TYPE_SENT = 1;
	/** 两条消息相隔超过5分钟时显示时间 */
	private static final long TIME_GAP = 5 * 60 * 1000;

	private Activity activity;
	private ListView listView;
	private String chatId;
	private int chatType;
	private ChatControl control;
	/**
	 * Looked up once by chatId. When null, either because the SDK gave none or after
	 * recycleAdapter, refresh returns without changing the list.
	 */
	private EMConversation conversation;
	/**
	 * Starts empty, so the list stays blank until the first refresh.
	 */
	private EMMessage[] messages = new EMMessage[0];

	public MessageNewAdapter(Activity activity, ListView listView, String chatId, int chatType, ChatControl control) {
		this.activity = activity;
		this.listView = listView;
		this.chatId = chatId;
		this.chatType = chatType;
		this.control = control;
		this.conversation = EMChatManager.getInstance().getConversation(chatId);
	}

	/**
	 * 重新读取会话中的消息并刷新列表
	 */
	public void refresh() {
		if (conversation == null) {
			return;
		}
		List<EMMessage> list = conversation.getAllMessages();
		synchronized (conversation) {
			// The array fixes the rows until the next refresh, even if the conversation gains
			// messages in between.
			messages = list.toArray(new EMMessage[list.size()]);
		}
		notifyDataSetChanged();
	}

	/**
	 * 刷新并滚到最后一条
	 */
	public void refreshSelectLast() {
		refresh();
		// With an empty conversation there is no last row, so nothing is selected.
		if (messages.length > 0) {
			listView.setSelection(messages.length - 1);
		}
	}

	/**
	 * 刷新并滚到指定位置
	 */
	public void refreshSeekTo(int position) {
		refresh();
		// Positions outside the new snapshot are ignored, e.g. an old position after messages were
		// deleted.
		if (position >= 0 && position < messages.length) {
			listView.setSelection(position);
		}
	}

	/**
	 * 页面销毁时调用：停止播放语音，不再引用会话
	 */
	public void recycleAdapter() {
		// Playback state is static in VoicePlayClickListener, so any playing voice is stopped,
		// whichever row started it.
		if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
			VoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
		// Clearing these makes later send callbacks and menus stop at their null activity check
		// instead of touching a finished screen.
		messages = new EMMessage[0];
		conversation = null;
		activity = null;
		control = null;
	}

	@Override
	public int getCount() {
		return messages.length;
	}

	@Override
	public EMMessage getItem(int position) {
		// Out of range gives null; getView and getItemViewType index the array directly instead.
		if (position >= 0 && position < messages.length) {
			return messages[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever a message before it is added or
		// removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Direction decides the type, so a recycled view always has the layout and holder that
		// getView inflated for that direction.
		return messages[position].direct == EMMessage.Direct.SEND ? MESSAGE_TYPE_SENT : MESSAGE_TYPE_RECV;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EMMessage message = messages[position];
		final boolean sent = message.direct == EMMessage.Direct.SEND;
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, sent ? R.layout.row_sent_message : R.layout.row_received_message, null);
			holder = new ViewHolder();
			holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_userhead);
			holder.name = (TextView) convertView.findViewById(R.id.tv_userid);
			holder.content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.picture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
			holder.voice = convertView.findViewById(R.id.ll_voice);
			holder.voiceIcon = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.voiceLength = (TextView) convertView.findViewById(R.id.tv_length);
			holder.status = (ImageView) convertView.findViewById(R.id.msg_status);
			holder.sending = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 时间：第一条，或与上一条相隔超过5分钟
		if (position == 0 || message.getMsgTime() - messages[position - 1].getMsgTime() > TIME_GAP) {
			// Example: messages at 10:00:00 and 10:06:00 are 360000 ms apart, above TIME_GAP's
			// 300000, so the second shows a time. A gap of exactly 300000 does not.
			holder.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			holder.timestamp.setVisibility(View.VISIBLE);
		} else {
			// GONE is set explicitly so a recycled row does not keep the time of the message it
			// showed before.
			holder.timestamp.setVisibility(View.GONE);
		}

		setUser(message, sent, holder);
		// Must run before the bubble is picked below, because the bubble is whichever part this
		// call left visible.
		setContent(message, holder);

		if (sent) {
			// Only sent rows drive the status and progress views; for a CREATE message this call
			// also starts the send.
			setSendState(message, position, holder);
		}

		// Text for TXT and digest types, picture for IMAGE, otherwise the voice block.
		View bubble = holder.content.getVisibility() == View.VISIBLE ? holder.content
				: holder.picture.getVisibility() == View.VISIBLE ? holder.picture : holder.voice;
		bubble.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The position was captured at bind time, so the event refers to the snapshot as
				// it stood then.
				showMenu(message, position);
				return true;
			}
		});
		return convertView;
	}

	private void setUser(EMMessage message, boolean sent, ViewHolder holder) {
		String avatar;
		String nick;
		if (sent) {
			avatar = UserInfoCache.getInstance().getUserIcon();
			nick = UserInfoCache.getInstance().getUserName();
		} else {
			String from = message.getFrom();
			// The sender is looked up in the local contact table; with no sender id, user stays
			// null.
			EMUser user = from == null ? null : HXDBManager.getInstance().getContactList().get(from);
			if (user == null && from != null) {
				// 不认识的联系人，让聊天页面去服务器同步
				HXEvent event = new HXEvent();
				// Posted each time such a row is bound, so scrolling over several rows from one
				// unknown sender posts several SyncNew events until that contact is stored.
				event.setCode(HXEvent.HXEventType.SyncNew.ordinal());
				event.setMsg(from);
				EventBus.getDefault().post(event);
			}
			// The stored contact wins; otherwise the message's portrait and realName attributes
			// are used, and the name finally falls back to the sender id.
			avatar = user != null && !TextUtils.isEmpty(user.getAvatar()) ? user.getAvatar()
					: message.getStringAttribute("portrait", null);
			nick = user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick()
					: message.getStringAttribute("realName", from);
		}
		if (!TextUtils.isEmpty(avatar)) {
			// Loads a 100 by 100 thumbnail address; the default avatar shows while loading and on
			// error.
			Picasso.get().load(QiNiuImageUtil.getThumbnail(avatar, 100, 100)).placeholder(R.drawable.default_avatar)
					.error(R.drawable.default_avatar).into(holder.head);
		} else {
			// Set explicitly so a recycled row does not keep another sender's avatar.
			holder.head.setImageResource(R.drawable.default_avatar);
		}
		// 群聊才显示名字
		if (chatType == ChatControl.CHATTYPE_GROUP && !sent) {
			holder.name.setText(nick);
			holder.name.setVisibility(View.VISIBLE);
		} else {
			holder.name.setVisibility(View.GONE);
		}
	}

	private void setContent(EMMessage message, ViewHolder holder) {
		// All three parts are hidden and the voice click is cleared first, so a recycled row shows
		// only the part for this message's type.
		holder.content.setVisibility(View.GONE);
		holder.picture.setVisibility(View.GONE);
		holder.voice.setVisibility(View.GONE);
		holder.voice.setOnClickListener(null);
		switch (message.getType()) {
		case TXT:
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			// A missing body shows as empty text; the SPANNABLE buffer keeps any spans the smiley
			// conversion adds.
			holder.content.setText(SmileUtils.getSmiledText(activity, txtBody == null ? "" : txtBody.getMessage()),
					TextView.BufferType.SPANNABLE);
			holder.content.setVisibility(View.VISIBLE);
			break;
		case IMAGE:
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// Decoded from the local file on every bind. A missing path or a file that cannot be
			// decoded shows the missing-picture image.
			Bitmap bitmap = imageBody == null ? null : decodeThumbnail(imageBody.getLocalUrl());
			if (bitmap != null) {
				holder.picture.setImageBitmap(bitmap);
			} else {
				holder.picture.setImageResource(R.drawable.hx_picture_missing);
			}
			holder.picture.setVisibility(View.VISIBLE);
			break;
		case VOICE:
			VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
			// The length is followed by a double-quote mark, e.g. 7 shows as 7 with that mark
			// after it.
			holder.voiceLength.setText(voiceBody.getLength() + "\"");
			// The icon shows playing only when the control's current message id equals this
			// message's id, so a redraw keeps the right row marked.
			boolean playing = control != null && message.getMsgId().equals(control.mPlayMsgId);
			holder.voiceIcon.setImageResource(playing ? R.drawable.hx_voice_playing : R.drawable.hx_voice_normal);
			holder.voice.setOnClickListener(new VoicePlayClickListener(message, holder.voiceIcon, this, activity, control));
			holder.voice.setVisibility(View.VISIBLE);
			break;
		default:
			// 位置、视频、文件：显示摘要文字
			holder.content.setText(CommonUtils.getMessageDigest(message, activity));
			holder.content.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void setSendState(final EMMessage message, final int position, ViewHolder holder) {
		// Cleared first so a recycled row that is not FAIL keeps no leftover resend click.
		holder.status.setOnClickListener(null);
		switch (message.status) {
		case SUCCESS:
			holder.sending.setVisibility(View.GONE);
			holder.status.setVisibility(View.GONE);
			break;
		case FAIL:
			holder.sending.setVisibility(View.GONE);
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HXEvent event = new HXEvent();
					event.setCode(HXEvent.HXEventType.ReSend.ordinal());
					// The event carries the row position rather than the message, so it matches
					// the list only as it stood at binding.
					event.setMsg(position);
					EventBus.getDefault().post(event);
				}
			});
			break;
		default:
			// CREATE：还没发出，现在发送
			holder.sending.setVisibility(View.VISIBLE);
			holder.status.setVisibility(View.GONE);
			// Every status other than SUCCESS and FAIL lands here, so an in-progress message also
			// shows the spinner. The CREATE check in sendMsgInBackground keeps it from being sent
			// again.
			sendMsgInBackground(message);
			break;
		}
	}

	private void sendMsgInBackground(final EMMessage message) {
		// 发送放到列表画完之后，发送的回调会刷新列表
		listView.post(new Runnable() {
			@Override
			public void run() {
				// Checked again when the post runs, since a message whose status changed after
				// binding must not be sent.
				if (message.status == EMMessage.Status.CREATE) {
					sendMessage(message);
				}
			}
		});
	}

	private void sendMessage(final EMMessage message) {
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Only redraws; each row then reads message.status again.
				updateSendedView();
			}

			@Override
			public void onError(int code, String error) {
				// Setting FAIL here makes the redraw show the resend icon instead of the spinner.
				message.status = EMMessage.Status.FAIL;
				updateSendedView();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private void updateSendedView() {
		// After recycleAdapter the result is dropped, because there is no screen to redraw.
		if (activity == null) {
			return;
		}
		// Callbacks may arrive off the UI thread, and the list may only be notified on it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Redraws without refresh, so the snapshot is kept and only row states change.
				notifyDataSetChanged();
			}
		});
	}

	private void showMenu(final EMMessage message, final int position) {
		if (activity == null) {
			return;
		}
		final boolean isText = message.getType() == EMMessage.Type.TXT;
		// Text messages get copy then delete, and others get only delete, so which 0 means copy
		// only for text.
		String[] items = isText
				? new String[]{activity.getString(R.string.hx_menu_copy), activity.getString(R.string.hx_menu_delete)}
				: new String[]{activity.getString(R.string.hx_menu_delete)};
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HXEvent event = new HXEvent();
				boolean copy = isText && which == 0;
				// Example: for an image, the single item has which 0, copy is false, and DelMsg is
				// posted.
				event.setCode(copy ? HXEvent.HXEventType.CopyMsg.ordinal() : HXEvent.HXEventType.DelMsg.ordinal());
				event.setMsg(position);
				EventBus.getDefault().post(event);
			}
		}).show();
	}

	private Bitmap decodeThumbnail(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// First pass reads only the size; with inJustDecodeBounds set, no bitmap is returned.
		BitmapFactory.decodeFile(path, options);
		int size = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// Doubles the sample until the longer side is at most 240 px. For a 1000 px side, 1000,
		// 500 and 250 are too large and 125 is not, so sample is 8. An unreadable file leaves the
		// size negative, so sample stays 1 and the second decode returns null.
		while (size / sample > 240) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Per-row view references kept in the row's tag, so rebinding skips findViewById.
	 */
	private static class ViewHolder {
		TextView timestamp;
		ImageView head;
		TextView name;
		TextView content;
		ImageView picture;
		View voice;
		ImageView voiceIcon;
		TextView voiceLength;
		ImageView status;
		ProgressBar sending;
	}
}
