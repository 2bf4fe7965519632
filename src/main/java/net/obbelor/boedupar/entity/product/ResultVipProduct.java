/*
 * Builds on BaseAsynResult with a data field holding a list of VipProductItem, kept as given and
 * possibly null or empty.
 */
package net.obbelor.boedupar.entity.product;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * VIP包列表
 * 
 */
public class ResultVipProduct extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	
	private List<VipProductItem> data;

	public List<VipProductItem> getData() {
		return data;
	}

	public void setData(List<VipProductItem> data) {
		this.data = data;
	}

	
}
