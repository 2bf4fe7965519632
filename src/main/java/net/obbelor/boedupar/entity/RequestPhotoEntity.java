/*
 * Describes one photo by its ID, album ID, file name, description and save path. Both IDs are
 * boxed Integers that read as null until set, unlike RequestAlbumPhoto, whose photoid defaults to
 * -1.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class RequestPhotoEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Integer photoid;
	private String filename;
	private String photodescription;
	private Integer albumid;
	private String savepath;
	
	public Integer getAlbumid() {
		return albumid;
	}
	public String getFilename() {
		return filename;
	}
	public String getPhotodescription() {
		return photodescription;
	}
	public Integer getPhotoid() {
		return photoid;
	}
	public String getSavepath() {
		return savepath;
	}
	public void setAlbumid(Integer albumid) {
		this.albumid = albumid;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setPhotodescription(String photodescription) {
		this.photodescription = photodescription;
	}
	public void setPhotoid(Integer photoid) {
		this.photoid = photoid;
	}
	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}
	
}
