/*
 * Serializable holder for a single message id, startMessageId, kept as text with no parsing or
 * checks.
 */
package net.obbelor.boedupar.entity.notification;

import java.io.Serializable;

/**
 * 系统消息1
 * 
 */
public class SysInfoEntity1 implements Serializable {

	private String startMessageId;

	public String getStartMessageId() {
		return startMessageId;
	}

	public void setStartMessageId(String startMessageId) {
		this.startMessageId = startMessageId;
	}


}
