/*
 * Extends BaseAsynResult with a data list of TestCodeListItem entries; getData returns null, not
 * an empty list, when no data was set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 月考个人对应的组卷码
 */
public class RequestTestCodeList extends BaseAsynResult {

	private static final long serialVersionUID = 1L;
	private List<TestCodeListItem> data;

	public List<TestCodeListItem> getData() {
		return data;
	}

	public void setData(List<TestCodeListItem> data) {
		this.data = data;
	}

}
