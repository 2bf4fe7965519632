package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * Request for one chat contact (00010081): the contact's chat id.
 */
public class HXLXRItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set.
	 */
	private String chatId;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
}
