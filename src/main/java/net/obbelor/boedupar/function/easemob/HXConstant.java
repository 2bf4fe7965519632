/*
 * String keys shared by the chat code: placeholder usernames for the group and new-friends list
 * items, an account-removed flag, and message attributes that mark voice or video calls.
 */
package net.obbelor.boedupar.function.easemob;

public class HXConstant {

	public static final String GROUP_USERNAME = "item_groups";//群聊
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";//新的朋友
	public static final String ACCOUNT_REMOVED = "account_removed";//帐号被移除
	
	/**
	 * 消息的全局属性，用于表示是语音通话还是视频通话
	 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";//语音通话
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";//视频通话
}
