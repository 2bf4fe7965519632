/*
 * Holds a path plus two separate upload tokens, one for files and one for photos, as strings with
 * plain accessors, so a caller can pick the token it needs.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class QiNiuToken implements Serializable{
	private static final long serialVersionUID = 1L;
	private String fileToken;
	private String path;
	private String photoToken;
	public String getFileToken() {
		return fileToken;
	}
	public String getPath() {
		return path;
	}
	public String getPhotoToken() {
		return photoToken;
	}
	public void setFileToken(String fileToken) {
		this.fileToken = fileToken;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setPhotoToken(String photoToken) {
		this.photoToken = photoToken;
	}
	
}
