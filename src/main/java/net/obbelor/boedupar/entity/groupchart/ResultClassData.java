/*
 * Extends BaseAsynResult with one data field holding a ResultClassList; the field stays null until
 * setData is called.
 */
package net.obbelor.boedupar.entity.groupchart;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 获取班级群数据
 */
public class ResultClassData extends BaseAsynResult {

	private ResultClassList data;

	public ResultClassList getData() {
		return data;
	}

	public void setData(ResultClassList data) {
		this.data = data;
	}
}
