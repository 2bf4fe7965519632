/*
 * Extends BaseAsynResult with a list of DACXItem entries as data, which is null until it is set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultDACX extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private List<DACXItem> data;

	public List<DACXItem> getData() {
		return data;
	}

	public void setData(List<DACXItem> data) {
		this.data = data;
	}

}
