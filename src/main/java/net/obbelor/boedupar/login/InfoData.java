/*
 * Wraps one registration token string in a Serializable holder with a fixed serialVersionUID.
 */
package net.obbelor.boedupar.login;

import java.io.Serializable;

public class InfoData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String registToken;

	public String getRegistToken() {
		return registToken;
	}

	public void setRegistToken(String registToken) {
		this.registToken = registToken;
	}

}
