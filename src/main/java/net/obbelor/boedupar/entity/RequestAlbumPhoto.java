/*
 * Holds an album ID and a photo ID as boxed Integers for a photo request.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class RequestAlbumPhoto implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer albumid;
	/**
	 * photoid defaults to -1 while albumid defaults to null, so an unset photo ID reads as -1 and
	 * an unset album ID reads as null.
	 */
	private Integer photoid = -1;

	public Integer getAlbumid() {
		return albumid;
	}

	public Integer getPhotoid() {
		return photoid;
	}

	public void setAlbumid(Integer albumid) {
		this.albumid = albumid;
	}

	public void setPhotoid(Integer photoid) {
		this.photoid = photoid;
	}

}
