package net.obbelor.boedupar.entity.consultancy;

import java.io.Serializable;

/**
 * Request of a service's permission (00010132); service type "1" is asking a teacher.
 */
public class RequestPermission implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * serviceType is a String code, so "1" is sent as text, not as a number.
	 */
	private String serviceType;

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
