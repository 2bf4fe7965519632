/*
 * In-memory form of an invitation, with the same fields as an HXFriendTable row, except that the
 * status is an enum rather than a number.
 */
package net.obbelor.boedupar.function.easemob.entity;

/**
 * 好友或群的邀请、申请消息（存在 HXFriendTable 中，状态按序号保存）
 */
public class InviteMessage {

	/**
	 * The ordinal of each constant is what HXFriendTable saves, so inserting or reordering
	 * constants changes the meaning of rows already stored; new ones belong at the end.
	 */
	public enum InviteMesageStatus {
		/** 被邀请 */
		BEINVITEED,
		/** 对方同意了你的请求 */
		BEAGREED,
		/** 对方拒绝了你的请求 */
		BEREFUSED,
		/** 你同意了对方的请求 */
		AGREED,
		/** 你拒绝了对方的请求 */
		REFUSED,
		/** 对方申请加你 */
		BEAPPLYED
	}

	/**
	 * Database id of the matching HXFriendTable row.
	 */
	private int id;
	/**
	 * The user the invitation comes from, the username column of the row.
	 */
	private String from;
	private String groupId;
	private String groupName;
	private long time;
	private String reason;
	/**
	 * Null until setStatus is called.
	 */
	private InviteMesageStatus status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}
}
