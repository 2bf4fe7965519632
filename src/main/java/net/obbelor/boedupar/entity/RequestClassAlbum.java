package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** Request of the album list and album changes (00010022, 00010036, 00010037, 00010039): the album id (the last one shown when paging, null for a new album), name and description. */
public class RequestClassAlbum implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An Integer so null can mean a new album. Unboxing the getter's result into an int would
     * throw on null.
     */
    private Integer albumid;
    private String albumname;
    private String albumdescription;

    public Integer getAlbumid() {
        return albumid;
    }

    public void setAlbumid(Integer albumid) {
        this.albumid = albumid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAlbumdescription() {
        return albumdescription;
    }

    public void setAlbumdescription(String albumdescription) {
        this.albumdescription = albumdescription;
    }
}
