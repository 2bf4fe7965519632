/*
 * Carries the received-notice reply: Gson fills the private fields by JSON key name, so renaming a
 * field breaks the mapping, and the setters let the same shape be built by hand. Only ResultBean
 * declares Serializable and the outer wrapper does not, so a single notice can be serialized on
 * its own but the whole reply cannot.
 */
package net.obbelor.boedupar.bean;

import java.util.List;
import java.io.Serializable;

/**
 * Notices received by the student (Gson), from boas queryReceiveNoticeNew:
 * {"status":"SUCCESS","result":[{uuid, noticeTitle, createTime "yyyy-MM-ddTHH:mm:ss", departInfo, fileList}]}.
 */
public class SendedNotice {

    /** "SUCCESS" when the list came back */
    private String status;
    /**
     * Stays null when the reply lacks a result key, because Gson leaves missing fields unset;
     * check it before iterating.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /** One notice. */
    public static class ResultBean implements Serializable {

        /**
         * A fixed serialVersionUID keeps serialized notices readable across compatible changes;
         * altering it makes older serialized forms fail to load.
         */
        private static final long serialVersionUID = 1L;

        private String uuid;
        private String noticeTitle;
        /** "yyyy-MM-ddTHH:mm:ss" */
        private String createTime;
        /** the sending department */
        private String departInfo;
        /** attachments */
        private List<FileListBean> fileList;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDepartInfo() {
            return departInfo;
        }

        public void setDepartInfo(String departInfo) {
            this.departInfo = departInfo;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        public void setFileList(List<FileListBean> fileList) {
            this.fileList = fileList;
        }
    }
}
