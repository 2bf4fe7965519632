/*
 * Serializable holder for one chat group code string, which stays null until setChatGroupCode is
 * called.
 */
package net.obbelor.boedupar.entity.groupmanager;

import java.io.Serializable;

public class RequestGroupItem implements Serializable {

	private String chatGroupCode;

	public String getChatGroupCode() {
		return chatGroupCode;
	}

	public void setChatGroupCode(String chatGroupCode) {
		this.chatGroupCode = chatGroupCode;
	}
}
