/*
 * Holds two mutable code strings for the request, both null until set; nothing here checks that
 * either one is present.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request for the members of a class chat group (00010079).
 */
public class RequestGroupMember implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chatGroupCode;
	private String classCode;

	public String getChatGroupCode() {
		return chatGroupCode;
	}

	public void setChatGroupCode(String chatGroupCode) {
		this.chatGroupCode = chatGroupCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
}
