/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * EMConversation: the messages with one user or group, in the order they were added, kept in
 * memory. All of them are always in memory, so there is never more to load "from the DB".
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String mUserName;
    private final List<EMMessage> mMessages = new ArrayList<>();
    private int mUnreadMsgCount;
    private boolean mGroup;

    EMConversation(String userName) {
        mUserName = userName;
    }

    /** The user name, or the group id of a group conversation. */
    public String getUserName() {
        return mUserName;
    }

    /**
     * Stores the message (once). An outgoing message still in CREATE is taken as delivered to this
     * device's store: it becomes SUCCESS and the event listeners get EventDeliveryAck for it.
     */
    public void addMessage(EMMessage message) {
        synchronized (this) {
            for (EMMessage stored : mMessages) {
                if (stored.getMsgId().equals(message.getMsgId())) {
                    return;
                }
            }
            mMessages.add(message);
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                mGroup = true;
            }
            if (message.direct == EMMessage.Direct.RECEIVE) {
                mUnreadMsgCount++;
            }
        }
        EMChatManager.getInstance().onMessageStored(message);
    }

    /** The live list of messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return mMessages;
    }

    /** Messages stored in this conversation (all are in memory). */
    public synchronized int getAllMsgCount() {
        return mMessages.size();
    }

    /** Messages in memory (the same as getAllMsgCount here). */
    public synchronized int getMsgCount() {
        return mMessages.size();
    }

    public synchronized int getUnreadMsgCount() {
        return mUnreadMsgCount;
    }

    public synchronized void resetUnreadMsgCount() {
        mUnreadMsgCount = 0;
    }

    /** The newest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public synchronized EMMessage getMessage(int index) {
        return mMessages.get(index);
    }

    /** True once a group-chat message was stored here or a stored group has this id. */
    public boolean isGroup() {
        synchronized (this) {
            if (mGroup) {
                return true;
            }
        }
        return EMGroupManager.getInstance().getGroup(mUserName) != null;
    }

    /** Every message is already in memory, so this finds no older ones: an empty list. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        // The SDK pages older messages out of its local database here. This stub always gives an
        // empty list, so paging never finds more.
        return new ArrayList<>();
    }

    /** As loadMoreMsgFromDB: an empty list. */
    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return new ArrayList<>();
    }

    /** Removes the message with this id; an unknown id changes nothing. */
    public synchronized void removeMessage(String msgId) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).getMsgId().equals(msgId)) {
                mMessages.remove(i);
                return;
            }
        }
    }

    synchronized EMMessage findMessage(String msgId) {
        for (EMMessage message : mMessages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    synchronized void clear() {
        mMessages.clear();
        mUnreadMsgCount = 0;
    }
}
