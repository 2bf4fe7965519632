/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * EMGroup: a chat group as the app fills it from its own server (id, name, description, members).
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String mGroupId;
    private String mGroupName;
    private String mDescription;
    private int mMaxUsers;
    private final List<String> mMembers = new ArrayList<>();

    public EMGroup(String groupId) {
        mGroupId = groupId;
    }

    /** The group id. */
    public String getUsername() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setMaxUsers(int maxUsers) {
        mMaxUsers = maxUsers;
    }

    /** The live member list; a member is added once. */
    public synchronized List<String> getMembers() {
        return mMembers;
    }

    public synchronized void addMember(String username) {
        if (!mMembers.contains(username)) {
            mMembers.add(username);
        }
    }
}
