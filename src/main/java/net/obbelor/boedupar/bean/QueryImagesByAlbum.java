package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/albumImage/class/queryImagesByClassAlbum: the photos of one album. code "0" means
 * success.
 */
public class QueryImagesByAlbum implements Serializable {

    /**
     * This code is text; check it with equals("0") before reading data.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable so the outer answer can be serialized together with its photos.
     */
    public static class DataBean implements Serializable {

        private String uuid;
        /**
         * Stored path of the thumbnail, shown through api/commons/showImg.
         */
        private String thumbnailUrl;
        /**
         * Not sent by the server; BJXCDetailAdapter.getDeletedData collects the selected photos.
         */
        private boolean selected;

        public String getUuid() {
            return uuid;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        /**
         * Starts false after parsing, so no photo is selected until the adapter marks it.
         */
        public boolean isSelected() {
            return selected;
        }
    }
}
