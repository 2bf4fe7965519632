/*
 * Builds on BaseAsynResult with a single OpenVIPItem payload, held by reference and null until
 * setData is called.
 */
package net.obbelor.boedupar.entity.product;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 开通跟单现在信息
 * 
 */
public class ResultOpenVIP extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	
	private OpenVIPItem data;

	public OpenVIPItem getData() {
		return data;
	}

	public void setData(OpenVIPItem data) {
		this.data = data;
	}

	
}
