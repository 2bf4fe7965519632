/*
 * Extends BaseAsynResult with one extra string, valiDate, exposed through plain accessors.
 */
package net.obbelor.boedupar.entity;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class RequestForVipDate extends BaseAsynResult {

	private static final long serialVersionUID = 1L;
	private String valiDate;

	public String getValiDate() {
		return valiDate;
	}

	public void setValiDate(String valiDate) {
		this.valiDate = valiDate;
	}

}
