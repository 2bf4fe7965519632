/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * FileMessageBody: a body that points at a file on this device; no file is uploaded.
 */
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {

    private final String mFileName;
    private final String mLocalUrl;

    FileMessageBody(File file) {
        mFileName = file.getName();
        mLocalUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return mFileName;
    }

    /** The absolute path of the file on this device. */
    public String getLocalUrl() {
        return mLocalUrl;
    }
}
