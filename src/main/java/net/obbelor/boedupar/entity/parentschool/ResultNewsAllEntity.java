/*
 * Builds on BaseAsynResult with one NewsAllDatas payload, so the items are reached as
 * getData().getMobileNewList().
 */
package net.obbelor.boedupar.entity.parentschool;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 家长专区--家校随笔列表
 * 
 */
public class ResultNewsAllEntity extends BaseAsynResult {
private static final long serialVersionUID = 1L;
	
	private NewsAllDatas data;

	public NewsAllDatas getData() {
		return data;
	}

	public void setData(NewsAllDatas data) {
		this.data = data;
	}

}
