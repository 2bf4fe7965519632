package net.obbelor.boedupar.entity.product;

import java.io.Serializable;

/**
 * A short summary of a paid order, shown on the payment result screen: order id, order time (epoch
 * milliseconds as text), payment method and product name.
 */
public class OrderSimpleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	/**
	 * Epoch milliseconds as text, so parse it as a long. Current dates are over 1.7e12 ms, past
	 * the int range.
	 */
	private String orderTime;
	/**
	 * Kept as server text; this class maps it to no name.
	 */
	private String payType;
	private String goodsName;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
}
