package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * A member of a class chat group (00010079): chat user name, nick and avatar URL. header is the
 * index letter of the member list, worked out locally.
 */
public class GroupMember implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The chat user name that identifies the member. nick is only for display.
	 */
	private String username;
	private String nick;
	private String avatar;
	/**
	 * Null until it is worked out locally and set. It is not part of the server response.
	 */
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
