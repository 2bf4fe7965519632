package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/albumImage/class/getAlbumByClassUuid: the class albums. code "0" means success.
 */
public class AllAlbnmBean implements Serializable {

    private String code;
    /**
     * Null when the answer has no data.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One album; passed to AlbumDetailActivity as the "AllAlbnm" extra.
     */
    public static class DataBean implements Serializable {

        /**
         * Serializable so the album can go into the "AllAlbnm" extra. Every field but selected is
         * set only from the JSON.
         */
        private String uuid;
        private String name;
        private String about;
        /**
         * Stored path of the cover image, shown through api/commons/showImg.
         */
        private String coverUrl;
        /**
         * Number of photos in the album.
         */
        private int total;
        /**
         * Not sent by the server: toggled by a tap on the cover in BJXCAdapter.
         */
        private boolean selected;

        public String getUuid() {
            return uuid;
        }

        public String getName() {
            return name;
        }

        public String getAbout() {
            return about;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getTotal() {
            return total;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The only setter; selected starts false on each parse.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
