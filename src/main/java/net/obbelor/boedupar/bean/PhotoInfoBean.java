package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * One photo shown by MyPhotoAdapter: a local file path, a URL, or the "path" placeholder, with its
 * audit state (-1 for a photo picked on the phone and not yet uploaded).
 */
public class PhotoInfoBean implements Serializable {

    /**
     * Serializable works because every field is a String or an int; a new field must also be
     * Serializable, or serializing throws.
     */
    private String photoPath;
    private int examineState;
    /** The server's id of an uploaded photo; 0 for one that is only on the phone. */
    private int picId;

    /**
     * picId is not a parameter, so beans made here keep picId 0.
     */
    public PhotoInfoBean(String photoPath, int examineState) {
        this.photoPath = photoPath;
        this.examineState = examineState;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getExamineState() {
        return examineState;
    }

    public int getPicId() {
        return picId;
    }
}
