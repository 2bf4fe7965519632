/*
 * Shows the chat SDK's group conversations that hold at least one message, newest activity first,
 * in a ListView. loadGroupConversations builds and sorts the list. onUserInit fills the adapter
 * once, and each ChatListRefresh event replaces its data with a fresh load. A tap starts
 * ChatActivity with the conversation's user name.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.GradeChatHistoryAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.easemob.activity.ChatActivity;
import net.obbelor.boedupar.function.easemob.event.HXEvent;

/**
 * 年级聊天记录: the class-group conversations that hold messages, the latest first (GradeChatFragment);
 * a tap opens the group chat.
 */
public class GradeChatControl extends BaseControl implements AdapterView.OnItemClickListener {

    private ListView list;
    private GradeChatHistoryAdapter adapter;

    @Override
    public void onEventMainThread(Object event) {
        // The adapter check drops refresh events that arrive before onUserInit has built the list.
        // The event code is compared with the enum constant's ordinal.
        if (event instanceof HXEvent && adapter != null
                && ((HXEvent) event).getCode() == HXEvent.HXEventType.ChatListRefresh.ordinal()) {
            adapter.setDatas(loadGroupConversations());
        }
    }

    @Override
    protected void onUserInit(View parentView) {
        list = (ListView) mRootView.findViewById(R.id.single_list);
        list.setOnItemClickListener(this);
        adapter = new GradeChatHistoryAdapter(mBaseActivity, 1, loadGroupConversations());
        list.setAdapter(adapter);
    }

    @Override
    protected void onUserRecycle() {
        if (list != null) {
            // The listener is detached before the reference is dropped, so the ListView stops
            // calling back into this control after recycle.
            list.setOnItemClickListener(null);
            list = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mBaseActivity, ChatActivity.class);
        // position indexes the adapter's data, which is the sorted list, so the row tapped and the
        // conversation opened match.
        intent.putExtra("activity_params", adapter.getItem(position).getUserName());
        intent.putExtra("activity_params1", 6);
        mBaseActivity.startActivity(intent);
    }

    private List<EMConversation> loadGroupConversations() {
        List<EMConversation> groups = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Empty conversations are left out here, so the sort below compares only conversations
            // that hold messages.
            if (conversation.isGroup() && conversation.getAllMessages().size() != 0) {
                groups.add(conversation);
            }
        }
        Collections.sort(groups, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // b comes before a, so the order is descending: with last message times 100 and
                // 200, the conversation at 200 comes first. Long.compare avoids the overflow a
                // subtraction cast to int could cause.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return groups;
    }
}
