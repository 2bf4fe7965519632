package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * Answer of bacs/faceEngine/getMyPhoto: the student's registered photo. code "0" means success.
 */
public class PhotosForTeaOrStu implements Serializable {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable like the outer class, or serializing the answer fails on data.
     */
    public static class DataBean implements Serializable {

        /**
         * Stored photo.
         */
        private String fileUrl;
        /**
         * Replacement photo waiting for audit; empty when there is none.
         */
        private String fileUrlReplace;
        /**
         * Audit state, shown by MyPhotoAdapter (1 passed, 0/2 waiting, 3 refused).
         */
        private int auditStatus;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileUrlReplace() {
            return fileUrlReplace;
        }

        /**
         * A reply without auditStatus leaves 0, which counts as waiting.
         */
        public int getAuditStatus() {
            return auditStatus;
        }
    }
}
