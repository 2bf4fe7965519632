/*
 * Holds one album photo as plain mutable state, with a getter and a setter for each field and no
 * other behaviour; unset int fields read as 0 and unset strings as null. It implements
 * Serializable with a fixed serialVersionUID and does not override equals or hashCode, so two
 * instances with the same photoId still count as different objects in lists and sets.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** One photo of an album (00010023): ids, name, description, creator, stored path, likes and whether the user liked it ("1") or not ("0"). */
public class AlbumPhotoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int photoId;
    private int albumId;
    private String fileName;
    private String photoDescription;
    private String creater;
    private String savePath;
    private int goodCount;
    /**
     * Stored as a String rather than a boolean, so test it with "1".equals(isGood), which also
     * treats a null value as not liked.
     */
    private String isGood;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPhotoDescription() {
        return photoDescription;
    }

    public void setPhotoDescription(String photoDescription) {
        this.photoDescription = photoDescription;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }
}
