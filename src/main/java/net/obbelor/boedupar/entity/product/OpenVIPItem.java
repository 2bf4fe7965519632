package net.obbelor.boedupar.entity.product;

import java.io.Serializable;

/**
 * The order opened for a VIP product (00010161): its order id, sent on to the pay request.
 */
public class OpenVIPItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Passed on as RequestVIPPay.orderId for either payment channel.
	 */
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
