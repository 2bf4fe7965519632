/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * VideoMessageBody: a video file on this device, its thumbnail path, length and file size.
 */
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

    private final String mThumbPath;
    private final int mLength;
    private final long mFileLength;

    public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
        super(videoFile);
        mThumbPath = thumbPath;
        mLength = length;
        mFileLength = fileLength;
    }
}
