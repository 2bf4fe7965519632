/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * VoiceMessageBody: a recorded voice file on this device and its length in seconds.
 */
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {

    private final int mLength;

    public VoiceMessageBody(File voiceFile, int lengthSeconds) {
        super(voiceFile);
        mLength = lengthSeconds;
    }

    /** The length of the recording in seconds. */
    public int getLength() {
        return mLength;
    }
}
