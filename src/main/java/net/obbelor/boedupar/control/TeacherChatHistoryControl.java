/*
 * Lists one-to-one conversations with teachers, newest first. Conversations come from the chat SDK
 * and are kept only if the partner is in the local contact table with type "ut_teacher". They are
 * then sorted by last message time and shown through an adapter over the shared conversationList.
 * A tap opens ChatActivity for that user. A long press opens a one-entry window that clears the
 * conversation and reloads the list. conversationList is cleared and refilled in place, and a new
 * adapter is set over it each time.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.TeacherChatHistoryAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.SelectSingleItem;
import net.obbelor.boedupar.function.easemob.activity.ChatActivity;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.easemob.event.HXEvent;
import net.obbelor.boedupar.view.window.SelectSingleItemWindow;

public class TeacherChatHistoryControl extends BaseControl implements AdapterView.OnItemClickListener
        ,AdapterView.OnItemLongClickListener {

    private ListView list;
    /**
     * Refilled in place by initView and by the delete callback; each adapter is built over this
     * same list object.
     */
    private List<EMConversation> conversationList=new ArrayList<>();

    private TeacherChatHistoryAdapter adapter;
    private SelectSingleItemWindow window;
    /**
     * Entries for the long-press window; onSelect does not look at which entry was chosen and
     * clears the conversation.
     */
    private List<SelectSingleItem> items = new ArrayList<>();
    /**
     * The window and its callback are created once, so the callback reads the latest position from
     * here rather than from the first long press.
     */
    private int longClickPosition;                  // 最近一次长按的位置

    @Override
    public void onEventMainThread(Object event) {
        if(event instanceof HXEvent){
            // The event code is compared with the ordinal of ChatListRefresh; other HXEvent codes
            // are ignored, and the list is redrawn without reloading.
            if(((HXEvent)event).getCode() == HXEvent.HXEventType.ChatListRefresh.ordinal()){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleView();
    }

    private void recycleView(){
        if(list != null){
            list.setOnItemClickListener(null);
            list = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View parentView) {
        SelectSingleItem item = new SelectSingleItem(mBaseActivity.getResources().getString(R.string.delete_chart_history), "1");
        items.add(item);
        initView();
    }

    public void refresh(){
        // Finds the list again, rebinds its listeners and reloads the conversations, replacing the
        // adapter rather than notifying the old one.
        this.initView();
    }

    private void initView(){
        list = (ListView) mRootView.findViewById(R.id.single_list);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);

        // Clearing and refilling keeps the same list object instead of swapping in the one
        // returned by the loader.
        conversationList.clear();
        conversationList.addAll(loadConversationsWithRecentChat());
        adapter = new TeacherChatHistoryAdapter(mBaseActivity, 1, conversationList);
        list.setAdapter(adapter);
    }

    /**
     * 点击消息
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userName = adapter.getItem(position).getUserName();
        Intent intent = new Intent(mBaseActivity, ChatActivity.class);
        intent.putExtra("activity_params",userName);
        mBaseActivity.startActivity(intent);
    }

    /**
     * 获取所有会话
     * @return
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // 获取所有会话，包括陌生人
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        /**
         * lastMsgTime will change if there is new message during sorting
         * so use synchronized to make sure timestamp of last message won't change.
         */
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Empty conversations and group chats are skipped. A partner missing from the
                // contact table, or one with an empty type, is dropped. Only type "ut_teacher" is
                // kept.
                if (conversation.getAllMessages().size() != 0 && !conversation.isGroup()) {
                    // 加入时间戳 排序
                    String userName = conversation.getUserName();
                    EMUser user = HXDBManager.getInstance().getContactList().get(userName);
                    if(user == null || TextUtils.isEmpty(user.getType())) continue;

                    if (user.getType().equals("ut_teacher")) {
                        // The pair's key is the last message time, and this key drives the sort.
                        sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                    }
                }
            }
        }

        // If sorting throws, the error is only logged and the list keeps whatever order it then
        // has, so the teachers found are still returned.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // Sorts newest first. For times 100 and 250, compare(100, 250) returns 1, which
                // puts 100 after 250, giving [250, 100]. equals compares the boxed Long values by
                // value.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 长按点击监听
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        longClickPosition = position;
        // The window is built on the first long press and reused by later ones.
        if(window==null){
            window = new SelectSingleItemWindow(mBaseActivity, items, -1, new SelectSingleItemWindow.SelectSingleItemCB() {
                @Override
                public void onSelect(int selectedIndex) {
                    EMConversation conversation = adapter.getItem(longClickPosition);
                    EMChatManager.getInstance().clearConversation(conversation.getUserName());
                    conversationList.clear();
                    conversationList.addAll(loadConversationsWithRecentChat());
                    // A new adapter is set over the refilled list, so the cleared conversation
                    // disappears at once.
                    adapter=new TeacherChatHistoryAdapter(mBaseActivity, 1, conversationList);
                    list.setAdapter(adapter);
                }
            });
        }
        window.show();
        // Returning true consumes the long press, so it does not also count as an item click.
        return true;
    }

}
