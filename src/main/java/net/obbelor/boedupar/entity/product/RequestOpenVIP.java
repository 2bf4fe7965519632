package net.obbelor.boedupar.entity.product;

import java.io.Serializable;

/**
 * Request to open an order for a VIP product (00010161).
 */
public class RequestOpenVIP implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A VipProductItem.productId. The answer is an OpenVIPItem carrying the new order id.
	 */
	private String productId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
