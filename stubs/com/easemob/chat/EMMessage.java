/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * EMMessage: one message with one body, its sender, receiver, chat type, time and extra attributes.
 * A message made by createSendMessage goes out from the logged-in user and starts in CREATE.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, SUCCESS, FAIL
    }

    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis());

    public Direct direct;
    public Status status;

    private final Type mType;
    private final String mMsgId;
    private final long mMsgTime;
    private final Map<String, Object> mAttributes = new HashMap<>();
    private ChatType mChatType = ChatType.Chat;
    private MessageBody mBody;
    private String mFrom;
    private String mTo;

    private EMMessage(Type type, Direct direct) {
        mType = type;
        this.direct = direct;
        this.status = Status.CREATE;
        mMsgId = String.valueOf(sNextId.incrementAndGet());
        mMsgTime = System.currentTimeMillis();
    }

    /** A new outgoing message from the logged-in user (null when nobody is logged in). */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.mFrom = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** Sets the body; a message has one body, so a second call replaces the first. */
    public void addBody(MessageBody body) {
        mBody = body;
    }

    public MessageBody getBody() {
        return mBody;
    }

    public Type getType() {
        return mType;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public String getFrom() {
        return mFrom;
    }

    /** The receiver: a user name, or the group id of a group chat. */
    public String getTo() {
        return mTo;
    }

    public void setReceipt(String to) {
        mTo = to;
    }

    public String getMsgId() {
        return mMsgId;
    }

    /** Creation time in milliseconds. */
    public long getMsgTime() {
        return mMsgTime;
    }

    public synchronized void setAttribute(String name, String value) {
        mAttributes.put(name, value);
    }

    public synchronized void setAttribute(String name, boolean value) {
        mAttributes.put(name, value);
    }

    /** The string attribute with this name, or defaultValue when it is not set or not a string. */
    public synchronized String getStringAttribute(String name, String defaultValue) {
        Object value = mAttributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public String toString() {
        return "msg{id:" + mMsgId + ", type:" + mType + ", from:" + mFrom + ", to:" + mTo + ", status:" + status + "}";
    }
}
