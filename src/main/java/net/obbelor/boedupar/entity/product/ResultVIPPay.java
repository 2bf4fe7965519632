package net.obbelor.boedupar.entity.product;

import java.util.Map;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * The WeChat payment parameters of an order (00010162), as name/value pairs.
 */
public class ResultVIPPay extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	/**
	 * The keys are whatever the server sends; this class names and checks none of them.
	 */
	private Map<String, String> data;

	public Map<String, String> getData() {
		return data;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}
}
