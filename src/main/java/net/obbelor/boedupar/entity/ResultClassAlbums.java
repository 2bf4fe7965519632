/*
 * Extends BaseAsynResult with a list of ClassAlbumItem entries as data, which reads as null until
 * it is set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultClassAlbums extends BaseAsynResult {
	private static final long serialVersionUID = 1L;

	private List<ClassAlbumItem> data;

	public List<ClassAlbumItem> getData() {
		return data;
	}

	public void setData(List<ClassAlbumItem> data) {
		this.data = data;
	}

}
