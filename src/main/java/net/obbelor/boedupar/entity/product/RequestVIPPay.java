package net.obbelor.boedupar.entity.product;

import java.io.Serializable;

/**
 * Request for the payment parameters of an order (00010162 WeChat, 00010183 Alipay); channel
 * is "01" for Alipay and "02" for WeChat.
 */
public class RequestVIPPay implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	/**
	 * Must match the business code: "01" with 00010183 (Alipay), "02" with 00010162 (WeChat). This
	 * class checks neither.
	 */
	private String channel;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
