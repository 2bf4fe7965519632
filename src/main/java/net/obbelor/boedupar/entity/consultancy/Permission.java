package net.obbelor.boedupar.entity.consultancy;

import java.io.Serializable;

/**
 * Whether a service is open to this user (00010132): isable is "1" when it is.
 */
public class Permission implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * isable is a String, not a boolean. Any value other than "1", null included, means the
	 * service is not open.
	 */
	private String isable;

	public String getIsable() {
		return isable;
	}

	public void setIsable(String isable) {
		this.isable = isable;
	}
}
