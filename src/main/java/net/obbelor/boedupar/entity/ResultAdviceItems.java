/*
 * Extends BaseAsynResult with a single AdviceItemTable as data, not a list; getData returns null
 * until data is set.
 */
package net.obbelor.boedupar.entity;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 评语的实体类
 *
 */
public class ResultAdviceItems extends BaseAsynResult {

	private static final long serialVersionUID = 1L;
	private AdviceItemTable data;

	public AdviceItemTable getData() {
		return data;
	}

	public void setData(AdviceItemTable data) {
		this.data = data;
	}

}
