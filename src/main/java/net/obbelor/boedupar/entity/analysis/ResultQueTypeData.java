/*
 * Adds a QueTypeData payload to BaseAsynResult. The three analysis results share this wrapper
 * shape and differ only in payload type.
 */
package net.obbelor.boedupar.entity.analysis;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 总体成绩分析-返回信息-题型
 * 
 */
public class ResultQueTypeData extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private QueTypeData data;

	public QueTypeData getData() {
		return data;
	}

	public void setData(QueTypeData data) {
		this.data = data;
	}
}
