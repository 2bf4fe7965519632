package net.obbelor.boedupar.utils;

import android.text.TextUtils;

/**
 * Thumbnail addresses of pictures stored on Qiniu: the image-processing suffix
 * "?imageView2/1/w/W/h/H" asks the store for a centre-cropped W x H copy.
 */
public class QiNiuImageUtil {

    /**
     * Size of list and grid thumbnails.
     */
    private static final int DEFAULT_SIZE = 300;

    public static String getThumbnail(String url) {
        return getThumbnail(url, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    /**
     * The thumbnail address; an empty address, or one that already carries a query, is returned
     * as it is.
     */
    public static String getThumbnail(String url, int width, int height) {
        // An address with a query is left alone, so a processed address never gets a second
        // suffix.
        if (TextUtils.isEmpty(url) || url.contains("?")) {
            return url;
        }
        // E.g. "a.jpg" gives "a.jpg?imageView2/1/w/300/h/300" with the default size.
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }
}
