/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * EMChat: holds the application context given to init; debug mode and environment are only kept.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static EMChat sInstance;

    private Context mAppContext;
    private boolean mDebugMode;
    private EMChatConfig.EMEnvMode mEnvMode = EMChatConfig.EMEnvMode.EMProductMode;

    private EMChat() {
    }

    public static synchronized EMChat getInstance() {
        if (sInstance == null) {
            sInstance = new EMChat();
        }
        return sInstance;
    }

    public void init(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public void setEnv(EMChatConfig.EMEnvMode envMode) {
        mEnvMode = envMode;
    }

    /** True between a successful login and the next logout. */
    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isConnected();
    }

    /** The context given to init, or null before init (for the stand-in's own util classes). */
    public Context getAppContext() {
        return mAppContext;
    }
}
