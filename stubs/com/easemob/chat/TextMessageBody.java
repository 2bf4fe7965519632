/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * TextMessageBody: the text of a text message.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

    private final String mMessage;

    public TextMessageBody(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
