/*
 * Serializable holder for a single string, cogResListmap, which carries the cognitive
 * distribution, with a getter and setter.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * @Description: POJO类——对应获得的认知分布
 * 
 */
public class CogResItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String cogResListmap;
	
	public String getCogResListmap() {
		return cogResListmap;
	}
	public void setCogResListmap(String cogResListmap) {
		this.cogResListmap = cogResListmap;
	}

}
