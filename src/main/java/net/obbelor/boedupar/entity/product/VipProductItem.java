package net.obbelor.boedupar.entity.product;

import java.io.Serializable;

/**
 * A VIP product (plan or single report) as the product list gives it: its id, name, current
 * price and original price in yuan.
 */
public class VipProductItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Sent as RequestOpenVIP.productId to open an order.
	 */
	private String productId;
	private String productName;
	/**
	 * Both prices are in yuan. productPrice is the current price and productPricePrime the
	 * original, e.g. 9.9 now against 19.9 before.
	 */
	private double productPrice;
	private double productPricePrime;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public double getProductPricePrime() {
		return productPricePrime;
	}

	public void setProductPricePrime(double productPricePrime) {
		this.productPricePrime = productPricePrime;
	}
}
