/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * EMEventListener: receives the events that local actions cause (see EMChatManager).
 */
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
