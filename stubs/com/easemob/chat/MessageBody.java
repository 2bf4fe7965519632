/*
 * Stand-in for the Easemob IM SDK 2.x (com.easemob), written from this app's calls. It is a chat
 * service kept in memory on this device: nothing is sent to or received from any server.
 * MessageBody: the content of a message; the subclasses name its kind.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
