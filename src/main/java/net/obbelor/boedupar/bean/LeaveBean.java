/*
 * Holds a response of a code, a message and a list of DataBean records. Each record describes one
 * live session with begin and end times, names and IDs, a photo string, an online count, four play
 * URLs and a push URL. The classes only store values and none implements Serializable. Each getter
 * returns what its setter stored, or null or 0 by default.
 */
package net.obbelor.boedupar.bean;

import java.util.List;

public class LeaveBean {

    /**
     * code is text, so callers compare it with equals. Nothing here checks it against msg or data.
     */
    private String code;
    private String msg;
    /**
     * The list reference is stored and returned uncopied, and it is null until setData runs.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Each record stands alone, and the list keeps the order it was given in. Nothing checks for
     * duplicate uuid values across records.
     */
    public static class DataBean {

        /**
         * beginLiveTime and endLiveTime are strings with no check that the end follows the begin.
         * Comparing them as text orders correctly only when both use the same fixed-width format.
         */
        private String beginLiveTime;
        private String endLiveTime;
        private String liveName;
        private String liveUserName;
        private String liveUserUuid;
        private String matchedOrgName;
        private String matchedOrgUuid;
        /**
         * photo is stored as any string. No format is assumed or checked.
         */
        private String photo;
        /**
         * playOnLineNum is an int that reads 0 when unset. No lower or upper bound is enforced.
         */
        private int playOnLineNum;
        /**
         * The four play URLs and pushUrl are independent fields. None is built from another, so
         * each has to be set on its own and any of them may be null.
         */
        private String playUrlFlv;
        private String playUrlM3u8;
        private String playUrlRtmp;
        private String playUrlUdp;
        private String pushUrl;
        /**
         * uuid is separate from liveUserUuid and matchedOrgUuid, and nothing here links the three.
         */
        private String uuid;

        public String getBeginLiveTime() {
            return beginLiveTime;
        }

        public String getEndLiveTime() {
            return endLiveTime;
        }

        public String getLiveName() {
            return liveName;
        }

        public String getLiveUserName() {
            return liveUserName;
        }

        public String getLiveUserUuid() {
            return liveUserUuid;
        }

        public String getMatchedOrgName() {
            return matchedOrgName;
        }

        public String getMatchedOrgUuid() {
            return matchedOrgUuid;
        }

        public String getPhoto() {
            return photo;
        }

        public int getPlayOnLineNum() {
            return playOnLineNum;
        }

        public String getPlayUrlFlv() {
            return playUrlFlv;
        }

        public String getPlayUrlM3u8() {
            return playUrlM3u8;
        }

        public String getPlayUrlRtmp() {
            return playUrlRtmp;
        }

        public String getPlayUrlUdp() {
            return playUrlUdp;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public String getUuid() {
            return uuid;
        }

        public void setBeginLiveTime(String beginLiveTime) {
            this.beginLiveTime = beginLiveTime;
        }

        public void setEndLiveTime(String endLiveTime) {
            this.endLiveTime = endLiveTime;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public void setLiveUserName(String liveUserName) {
            this.liveUserName = liveUserName;
        }

        public void setLiveUserUuid(String liveUserUuid) {
            this.liveUserUuid = liveUserUuid;
        }

        public void setMatchedOrgName(String matchedOrgName) {
            this.matchedOrgName = matchedOrgName;
        }

        public void setMatchedOrgUuid(String matchedOrgUuid) {
            this.matchedOrgUuid = matchedOrgUuid;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPlayOnLineNum(int playOnLineNum) {
            this.playOnLineNum = playOnLineNum;
        }

        public void setPlayUrlFlv(String playUrlFlv) {
            this.playUrlFlv = playUrlFlv;
        }

        public void setPlayUrlM3u8(String playUrlM3u8) {
            this.playUrlM3u8 = playUrlM3u8;
        }

        public void setPlayUrlRtmp(String playUrlRtmp) {
            this.playUrlRtmp = playUrlRtmp;
        }

        public void setPlayUrlUdp(String playUrlUdp) {
            this.playUrlUdp = playUrlUdp;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
