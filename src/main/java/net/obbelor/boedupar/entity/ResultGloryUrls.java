/*
 * Extends BaseAsynResult with a list of GloryPhoto entries as data, which reads as null until it
 * is set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultGloryUrls extends BaseAsynResult {
	private static final long serialVersionUID = 1L;

	private List<GloryPhoto> data;

	public List<GloryPhoto> getData() {
		return data;
	}

	public void setData(List<GloryPhoto> data) {
		this.data = data;
	}

}
