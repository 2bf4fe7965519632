/*
 * Extends BaseAsynResult with a list of AlbumPhotoItem entries as data, which reads as null until
 * it is set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultAlbumPhoto extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private List<AlbumPhotoItem> data;

	public List<AlbumPhotoItem> getData() {
		return data;
	}

	public void setData(List<AlbumPhotoItem> data) {
		this.data = data;
	}

}
