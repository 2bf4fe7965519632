/*
 * Carries one class album as mutable fields with paired getters and setters; int fields default to
 * 0 and strings to null until they are set. Being Serializable with a fixed serialVersionUID, an
 * instance can be written and read back by Java serialization. Equality stays by identity because
 * equals and hashCode are not overridden.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** One class album (00010022, 00010152): id, name, description, creator, cover and photo count. */
public class ClassAlbumItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int albumId;
    private String albumName;
    private String albumDescription;
    private String creater;
    /**
     * Null until set, so code that loads the cover from this path must handle a missing value.
     */
    private String coverSavePath;
    private int photoCount;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumDescription() {
        return albumDescription;
    }

    public void setAlbumDescription(String albumDescription) {
        this.albumDescription = albumDescription;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCoverSavePath() {
        return coverSavePath;
    }

    public void setCoverSavePath(String coverSavePath) {
        this.coverSavePath = coverSavePath;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
