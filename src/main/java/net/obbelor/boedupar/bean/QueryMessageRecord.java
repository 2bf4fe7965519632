/*
 * Holds a response with a status string, a message and a list of ResultBean records. Each record
 * carries text for creation time, creator, org, photo, message text, receiver and user details,
 * record number and reply state, plus an int receiver type and three values typed as Object. Both
 * classes implement Serializable and only store values, so each getter returns what its setter
 * last stored or the default.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

public class QueryMessageRecord implements Serializable {

    /**
     * status is text, so callers compare it with equals. Nothing ties it to message or result.
     */
    private String status;
    private String message;
    /**
     * result is stored and returned by reference and is null until setResult is called.
     */
    private List<ResultBean> result;

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResultBean implements Serializable {

        /**
         * createTime is a String while modifyTime is an Object, so code that formats both time
         * fields cannot treat them the same way.
         */
        private String createTime;
        private String creatorUuid;
        /**
         * id, modifyTime and modifyUuid are typed Object, so any value can be stored. Readers must
         * check the runtime type before casting, because a wrong cast throws ClassCastException.
         * For Java serialization to succeed, the object held must itself be serializable; a String
         * or an Integer works.
         */
        private Object id;
        private Object modifyTime;
        private Object modifyUuid;
        private String orgUuid;
        private String photo;
        /**
         * proposalMessage is kept as given, with no length or content check.
         */
        private String proposalMessage;
        private String receiverName;
        /**
         * receiverType is an int that reads 0 when never set, which cannot be told apart from an
         * explicit 0.
         */
        private int receiverType;
        private String receiverUuid;
        /**
         * recordNum is text, so ordering records by it needs parsing. Compared as text, "100"
         * sorts before "20".
         */
        private String recordNum;
        /**
         * replyState is stored as a free string. No set of allowed values is checked here.
         */
        private String replyState;
        private String userName;
        /**
         * userUuid and creatorUuid are separate fields, and nothing requires them to match or to
         * differ.
         */
        private String userUuid;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatorUuid() {
            return creatorUuid;
        }

        public Object getId() {
            return id;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public Object getModifyUuid() {
            return modifyUuid;
        }

        public String getOrgUuid() {
            return orgUuid;
        }

        public String getPhoto() {
            return photo;
        }

        public String getProposalMessage() {
            return proposalMessage;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public int getReceiverType() {
            return receiverType;
        }

        public String getReceiverUuid() {
            return receiverUuid;
        }

        public String getRecordNum() {
            return recordNum;
        }

        public String getReplyState() {
            return replyState;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserUuid() {
            return userUuid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreatorUuid(String creatorUuid) {
            this.creatorUuid = creatorUuid;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setModifyUuid(Object modifyUuid) {
            this.modifyUuid = modifyUuid;
        }

        public void setOrgUuid(String orgUuid) {
            this.orgUuid = orgUuid;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setProposalMessage(String proposalMessage) {
            this.proposalMessage = proposalMessage;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public void setReceiverType(int receiverType) {
            this.receiverType = receiverType;
        }

        public void setReceiverUuid(String receiverUuid) {
            this.receiverUuid = receiverUuid;
        }

        public void setRecordNum(String recordNum) {
            this.recordNum = recordNum;
        }

        public void setReplyState(String replyState) {
            this.replyState = replyState;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }
    }
}
