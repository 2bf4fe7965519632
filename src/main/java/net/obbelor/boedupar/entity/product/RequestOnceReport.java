/*
 * Serializable pair of string identifiers, a product id and a test code. Each is null until set
 * and is stored without checks, so each getter returns exactly the value last set.
 */
package net.obbelor.boedupar.entity.product;

import java.io.Serializable;

/**
 * 单次成绩单
 * 
 */

public class RequestOnceReport implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String productId;
	private String testCode;

	public String getProductId() {
		return productId;
	}

	public String getTestCode() {
		return testCode;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}
}
