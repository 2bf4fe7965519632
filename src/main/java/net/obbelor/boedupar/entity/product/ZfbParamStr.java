package net.obbelor.boedupar.entity.product;

import java.io.Serializable;

/**
 * The Alipay payment parameters of an order (00010183): the signed order string.
 */
public class ZfbParamStr implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One signed string; this class neither splits nor alters it.
	 */
	private String paramStr;

	public String getParamStr() {
		return paramStr;
	}

	public void setParamStr(String paramStr) {
		this.paramStr = paramStr;
	}
}
