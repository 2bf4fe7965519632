/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * GroupReomveListener (spelt as the app spells it): the app extends it; the local service never
 * removes the user from a group or destroys one, so it calls neither method.
 */
package com.easemob.chat;

public abstract class GroupReomveListener {

    public abstract void onUserRemoved(String groupId, String groupName);

    public abstract void onGroupDestroy(String groupId, String groupName);
}
