/*
 * Builds on BaseAsynResult with a data field holding a list of ParentInfo, stored and returned by
 * reference without copying.
 */
package net.obbelor.boedupar.entity.parentlist;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 家长专区列表
 * 
 */
public class ResultParentList extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	
	private List<ParentInfo> data;

	public List<ParentInfo> getData() {
		return data;
	}

	public void setData(List<ParentInfo> data) {
		this.data = data;
	}

	
}
