/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls.
 * PathUtil: where chat files live on this device: folders "chat/image" and "chat/voice" under the
 * app's external files folder (its internal files folder when there is none), from the context given
 * to EMChat.init. Folders are made when asked for.
 */
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {

    private static PathUtil sInstance;

    private PathUtil() {
    }

    public static synchronized PathUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PathUtil();
        }
        return sInstance;
    }

    public File getImagePath() {
        return folder("image");
    }

    File getVoicePath() {
        return folder("voice");
    }

    private File folder(String name) {
        File base = null;
        Context context = EMChat.getInstance().getAppContext();
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(new File(base, "chat"), name);
        dir.mkdirs();
        return dir;
    }
}
