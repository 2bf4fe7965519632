/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * EMChatOptions: keeps the options the app sets; none changes what the local service does.
 */
package com.easemob.chat;

public class EMChatOptions {

    private boolean mAcceptInvitationAlways;
    private boolean mUseRoster;
    private boolean mRequireAck;
    private boolean mRequireDeliveryAck;
    private int mNumberOfMessagesLoaded;

    public void setAcceptInvitationAlways(boolean value) {
        mAcceptInvitationAlways = value;
    }

    public void setUseRoster(boolean value) {
        mUseRoster = value;
    }

    public void setRequireAck(boolean value) {
        mRequireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        mRequireDeliveryAck = value;
    }

    public void setNumberOfMessagesLoaded(int count) {
        mNumberOfMessagesLoaded = count;
    }
}
