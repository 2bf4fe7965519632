package net.obbelor.boedupar.entity.album;

import java.io.Serializable;

/** Request of one album's details (00010152): the album id. */
public class RequestAlbumInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * albumId is null until set. Nothing here checks that it is present or well formed.
     */
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
