/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * EMContactManager: a black list kept in memory; nothing is reported to a server.
 */
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.exceptions.EaseMobException;

import java.util.HashSet;
import java.util.Set;

public class EMContactManager {

    private static EMContactManager sInstance;

    private final Set<String> mBlackList = new HashSet<>();

    private EMContactManager() {
    }

    public static synchronized EMContactManager getInstance() {
        if (sInstance == null) {
            sInstance = new EMContactManager();
        }
        return sInstance;
    }

    /** Adds the user to the local black list; an empty name is refused. both is not used here. */
    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (TextUtils.isEmpty(username)) {
            throw new EaseMobException("no user name");
        }
        mBlackList.add(username);
    }
}
