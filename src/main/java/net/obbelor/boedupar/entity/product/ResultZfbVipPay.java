/*
 * Builds on BaseAsynResult with one ZfbParamStr payload, held by reference and null until setData
 * is called.
 */
package net.obbelor.boedupar.entity.product;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 支付包vip界面json接收实体
 * 
 */
public class ResultZfbVipPay extends BaseAsynResult {
	private static final long serialVersionUID = 1L;

	private ZfbParamStr data;

	public ZfbParamStr getData() {
		return data;
	}

	public void setData(ZfbParamStr data) {
		this.data = data;
	}
}
