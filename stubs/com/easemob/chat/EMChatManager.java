/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * EMChatManager: login and logout succeed at once on this device and answer through the callback
 * the app passes (on the calling thread); conversations live in memory; the registered event
 * listeners get the events that local actions cause (a stored outgoing message gives
 * EventDeliveryAck). No message arrives from anyone else, there are no calls, and no message is
 * silent.
 */
package com.easemob.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {

    private static EMChatManager sInstance;

    private final Hashtable<String, EMConversation> mConversations = new Hashtable<>();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> mEventListeners = new LinkedHashMap<>();
    private final List<EMConnectionListener> mConnectionListeners = new ArrayList<>();
    private final EMChatOptions mChatOptions = new EMChatOptions();
    private String mCurrentUser;
    private boolean mLoggedIn;

    private EMChatManager() {
    }

    public static synchronized EMChatManager getInstance() {
        if (sInstance == null) {
            sInstance = new EMChatManager();
        }
        return sInstance;
    }

    /** Logs the user in on this device (the password is not checked) and answers onSuccess. */
    public void login(String username, String password, EMCallBack callback) {
        List<EMConnectionListener> listeners;
        synchronized (this) {
            // Unlike the SDK, which checks the name and password with the server and can answer
            // onError, this login never fails.
            mCurrentUser = username;
            mLoggedIn = true;
            listeners = new ArrayList<>(mConnectionListeners);
        }
        for (EMConnectionListener listener : listeners) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Logs out, drops the user's conversations and groups from memory and answers onSuccess. */
    public void logout(EMCallBack callback) {
        synchronized (this) {
            mCurrentUser = null;
            mLoggedIn = false;
        }
        mConversations.clear();
        EMGroupManager.getInstance().clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        if (!mConnectionListeners.contains(listener)) {
            mConnectionListeners.add(listener);
        }
    }

    /** Registers the listener for every event. */
    public synchronized void registerEventListener(EMEventListener listener) {
        mEventListeners.put(listener, EnumSet.allOf(EMNotifierEvent.Event.class));
    }

    /** Registers the listener for these events only (replacing an earlier registration). */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        Set<EMNotifierEvent.Event> wanted = EnumSet.noneOf(EMNotifierEvent.Event.class);
        wanted.addAll(Arrays.asList(events));
        mEventListeners.put(listener, wanted);
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        mEventListeners.remove(listener);
    }

    public EMChatOptions getChatOptions() {
        return mChatOptions;
    }

    /** The conversation with this user or group, made (empty) on first use. */
    public EMConversation getConversation(String username) {
        synchronized (mConversations) {
            EMConversation conversation = mConversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                mConversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /** The stored message with this id in any conversation, or null. */
    public EMMessage getMessage(String msgId) {
        synchronized (mConversations) {
            for (EMConversation conversation : mConversations.values()) {
                EMMessage message = conversation.findMessage(msgId);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }

    /** The live table of conversations, keyed by user name or group id. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return mConversations;
    }

    /** The conversations are already in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Empties the conversation with this user; false when there is none. */
    public boolean clearConversation(String username) {
        EMConversation conversation = mConversations.get(username);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /**
     * Sends the message: it is stored in its conversation (once) and, as nothing goes to a server,
     * counts as delivered at once: it becomes SUCCESS, the listeners get EventDeliveryAck and the
     * callback answers onSuccess (on the calling thread).
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        EMConversation conversation = getConversation(message.getTo());
        // The callback always gets onSuccess here, while the SDK answers onError when sending to
        // the server fails.
        if (conversation.findMessage(message.getMsgId()) == null) {
            conversation.addMessage(message);
        } else {
            onMessageStored(message);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** True while a user is logged in on this device. */
    public synchronized boolean isConnected() {
        return mLoggedIn;
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (mConversations) {
            for (EMConversation conversation : mConversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /** The local service marks no message as silent. */
    public boolean isSlientMessage(EMMessage message) {
        return false;
    }

    /** The action an incoming call would be broadcast with; there are no calls here, so none is sent. */
    public String getIncomingCallBroadcastAction() {
        Context context = EMChat.getInstance().getAppContext();
        return (context != null ? context.getPackageName() : "chat") + ".INCOMING_CALL";
    }

    /** There are no calls, so there is nothing to end. */
    public void endCall() {
    }

    synchronized String getCurrentUser() {
        return mCurrentUser;
    }

    /** Called by EMConversation.addMessage after it stored a message. */
    void onMessageStored(EMMessage message) {
        if (message.direct == EMMessage.Direct.SEND && message.status == EMMessage.Status.CREATE) {
            message.status = EMMessage.Status.SUCCESS;
            notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventDeliveryAck, message));
        }
    }

    private void notifyListeners(EMNotifierEvent event) {
        List<EMEventListener> listeners = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : mEventListeners.entrySet()) {
                if (entry.getValue().contains(event.getEvent())) {
                    listeners.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
