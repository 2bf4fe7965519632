/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * EMGroupManager: the groups stored on this device, in memory, keyed by group id, in the order
 * they were first stored. Nothing is fetched from a server; loadAllGroups has nothing to load.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private static EMGroupManager sInstance;

    private final Map<String, EMGroup> mGroups = new LinkedHashMap<>();

    private EMGroupManager() {
    }

    public static synchronized EMGroupManager getInstance() {
        if (sInstance == null) {
            sInstance = new EMGroupManager();
        }
        return sInstance;
    }

    /** The groups are already in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** A copy of the stored groups. */
    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(mGroups.values());
    }

    /** The stored group with this id, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return mGroups.get(groupId);
    }

    /** Stores the group under its id, replacing one stored under the same id. */
    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        mGroups.put(group.getUsername(), group);
    }

    /** Removes the group stored under this id; an unknown id changes nothing. */
    public synchronized void deleteLocalGroup(String groupId) {
        mGroups.remove(groupId);
    }

    /** Drops every group (on logout: they belong to the user who logged out). */
    synchronized void clear() {
        mGroups.clear();
    }
}
