package net.obbelor.boedupar.entity.album;

import java.io.Serializable;

/** Request of a like on a photo (00010121): the photo id. */
public class PhotoGood implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The photo id is sent as a String even when it looks numeric.
     */
    private String photoId;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
