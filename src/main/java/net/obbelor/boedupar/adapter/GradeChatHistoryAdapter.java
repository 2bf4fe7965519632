/*
 * Lists chat conversations from the Easemob SDK, one row per `EMConversation`, showing avatar,
 * name, unread count, last-message digest, time and a failed-send marker. `setDatas` swaps the
 * whole list, and `getView` fills each row through a ViewHolder kept in the view's tag. Text of
 * the last message passes through `SmileUtils` so emoticon codes render as spans. Group
 * conversations reuse the same row but swap in the group icon and the group's name.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;

import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.function.easemob.util.UserUtils;
import net.obbelor.boedupar.function.easemob.view.SmileUtils;

/**
 * 聊天记录
 */
public class GradeChatHistoryAdapter extends ArrayAdapter<EMConversation> {

	private static final String TAG = "GradeChatHistoryAdapter";
	private UserUtils mUserUtils = new UserUtils();
	private LayoutInflater inflater;
	private Context context;

	public GradeChatHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Replaces all conversations and redraws the list in one step.
	 */
	public void setDatas(List<EMConversation> datas) {
		clear();
		addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chat_history, parent, false);
		}

		// The holder is looked up from the tag rather than tied to inflation, so any tagless view
		// is given a holder here.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_ch_name);
			holder.unreadLabel = (TextView) convertView.findViewById(R.id.item_ch_unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.item_ch_message);
			holder.time = (TextView) convertView.findViewById(R.id.item_ch_time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_ch_avatar);
			holder.msgState = convertView.findViewById(R.id.item_ch_msg_state);
			holder.list_item_layout = (RelativeLayout) convertView.findViewById(R.id.item_ch_list_item_layout);
			convertView.setTag(holder);
		}

		// 获取与此用户的会话
		EMConversation conversation = getItem(position);
		String username = conversation.getUserName();
		// The user avatar and nickname are filled first; the group branch further down overwrites
		// them for group chats.
		mUserUtils.setUserAvatar(getContext(), username, holder.avatar);
		UserUtils.setUserNick(username , holder.name);
		// A zero count hides the badge with INVISIBLE, so it still takes up its space in the row.
		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}

		// Message, time and send state are only updated when the conversation has at least one
		// message.
		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			// The digest is passed as SPANNABLE so the emoticon spans from `SmileUtils` keep their
			// images.
			holder.message.setText(SmileUtils.getSmiledText(getContext(), getMessageDigest(lastMessage, (getContext()))),
					TextView.BufferType.SPANNABLE);

			holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
			// The marker shows only for outgoing messages whose status is FAIL, not for incoming
			// ones.
			if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
				holder.msgState.setVisibility(View.VISIBLE);
			} else {
				holder.msgState.setVisibility(View.GONE);
			}
		}

		// For a group the username field is used as the group id to look up the group's name; the
		// name is kept unless a non-null one is found.
		if (conversation.isGroup()) {
			holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.group_icon));
			EMGroup group = EMGroupManager.getInstance().getGroup(username);
			if (group != null && group.getGroupName() != null)
				holder.name.setText(group.getGroupName());
		}

		return convertView;
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 *
	 * @param message
	 * @param context
	 * @return
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";

		// Only image and text messages get a digest; every other type logs an error and yields an
		// empty string.
		switch (message.getType()) {
			case IMAGE:
				ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
				// Image messages show the localized picture label followed by the image's file
				// name.
				digest = getStrng(context, R.string.picture)+ imageBody.getFileName();
				break;
			case TXT:
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
				break;
			default:
				EMLog.e(TAG, "unknow type");
				return "";
		}

		return digest;
	}

	/**
	 * Resolves a string resource through the supplied context.
	 */
	String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	private static class ViewHolder {
		/** 和谁聊天 */
		TextView name;
		/** 消息未读数 */
		TextView unreadLabel;
		/** 最后一个消息 */
		TextView message;
		/** 最后一个消息的时间 */
		TextView time;
		/** 用户头像 */
		ImageView avatar;
		/** 最后一条消息的发送状态 */
		View msgState;
		/** 整个list中每一行总布局 */
		RelativeLayout list_item_layout;
	}
}
