/*
 * Fills a chat-history list in which each row is one conversation. The row shows the contact's
 * nickname, or nickname plus subject, from the local contact table, along with the unread count, a
 * text digest of the last message with smileys rendered, its time, and a mark when that message
 * failed to send. Row views are recycled, and their child views are cached in a ViewHolder stored
 * as the view's tag. getMessageDigest turns the last message into display text according to its
 * type.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;

import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.easemob.util.UserUtils;
import net.obbelor.boedupar.function.easemob.view.SmileUtils;

/**
 * 会话历史列表适配器
 */
public class TeacherChatHistoryAdapter extends ArrayAdapter<EMConversation> {

    private static final String TAG = "TeacherChatHistoryAdapter";

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    private Context context;

    /**
     * Loads contact avatars into the row's ImageView.
     */
    private UserUtils mUserUtils = new UserUtils();

    public TeacherChatHistoryAdapter(Context context, int textViewResourceId,
                                     List<EMConversation> objects) {
        super(context, textViewResourceId, objects);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with parent and attachToRoot false, so the layout params of the item root
            // are honoured without adding it to the list yet.
            convertView = inflater.inflate(R.layout.item_chat_history, parent, false);
        }
        // Reads the tag even on a fresh view; a null tag means the child lookups have not been
        // done yet.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_ch_name);
            holder.unreadLabel = (TextView) convertView
                    .findViewById(R.id.item_ch_unread_msg_number);
            holder.message = (TextView) convertView.findViewById(R.id.item_ch_message);
            holder.time = (TextView) convertView.findViewById(R.id.item_ch_time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_ch_avatar);
            holder.msgState = convertView.findViewById(R.id.item_ch_msg_state);
            holder.list_item_layout = (RelativeLayout) convertView.findViewById(R.id.item_ch_list_item_layout);
            convertView.setTag(holder);
        }
        // 获取与此用户/群组的会话
        EMConversation ec = getItem(position);

        String userId = ec.getUserName();
        // The conversation's user name is the key into the locally stored contact map; a contact
        // missing from the map shows the literal unknown label and no avatar update.
        EMUser user = HXDBManager.getInstance().getContactList().get(userId);
        if (user == null) {
            holder.name.setText("未知");
        } else {
            mUserUtils.setChatAvatar(getContext(), user.getAvatar(), holder.avatar);
            String subjectName = user.getSubjectName();
            if (TextUtils.isEmpty(subjectName)) {
                holder.name.setText(user.getNick());
            } else {
                // A non-empty subject name is appended in brackets, for example nick plus " [ math
                // ] ".
                holder.name.setText(user.getNick() + " [ " + subjectName + " ] ");
            }
        }

        if (ec.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.unreadLabel.setText(String.valueOf(ec.getUnreadMsgCount()));
            holder.unreadLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between read and unread rows.
            holder.unreadLabel.setVisibility(View.INVISIBLE);
        }

        // An empty conversation has no last message, so the digest, time and send-state updates
        // are skipped.
        if (ec.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = ec.getLastMessage();
            // The digest is passed through SmileUtils and set as SPANNABLE so emoji codes in text
            // messages render as images.
            holder.message.setText(SmileUtils.getSmiledText(getContext(),
                    getMessageDigest(lastMessage, (this.getContext()))), TextView.BufferType.SPANNABLE);

            holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The failure mark appears only for a message this user sent whose status is FAIL;
            // received messages never show it.
            if (lastMessage.direct == EMMessage.Direct.SEND
                    && lastMessage.status == EMMessage.Status.FAIL) {
                holder.msgState.setVisibility(View.VISIBLE);
            } else {
                holder.msgState.setVisibility(View.GONE);
            }
        }

        if (ec.isGroup()) {
            // Group conversations always show the group icon, replacing any avatar set from the
            // contact lookup above.
            holder.avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.group_icon));
        }

        return convertView;
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     */
    private String getMessageDigest(EMMessage message, Context context) {
        // Maps the message type to a summary: IMAGE gives the picture label plus the file name,
        // TXT gives the message text, and VOICE gives a fixed word. Any other type is logged and
        // yields an empty string.
        String digest = "";
        switch (message.getType()) {
            case IMAGE: // 图片消息
                // The body casts rely on the SDK pairing each type with its body class.
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                digest = getStrng(context, R.string.picture) + imageBody.getFileName();
                break;
            case TXT: // 文本消息
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                digest = txtBody.getMessage();
                break;
            case VOICE: // 语音消息
                digest = "语音";
                break;
            default:
                EMLog.e(TAG, "unknow type");
                return "";
        }

        return digest;
    }

    private static class ViewHolder {
        /**
         * 和你聊天的人的昵称
         */
        TextView name;
        /**
         * 消息未读数
         */
        TextView unreadLabel;
        /**
         * 最后一条消息的内容
         */
        TextView message;
        /**
         * 最后一条消息的时间
         */
        TextView time;
        /**
         * 用户头像
         */
        ImageView avatar;
        /**
         * 最后一条消息的发送状态
         */
        View msgState;
        /**
         * 整个list中每一行总布局
         */
        RelativeLayout list_item_layout;
    }

    /**
     * Resolves a string resource through the given context.
     */
    String getStrng(Context context, int resId) {
        return context.getResources().getString(resId);
    }

}
