/*
 * Holds a response with a code, a message and a list of entries, each describing one society with
 * its capacity, its signed count, its flags and whether the current record is signed. Both levels
 * implement Serializable so the list can be serialized with the outer object. The flags use two
 * accessor naming styles side by side, so one field can be reached through more than one method.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

public class SignSocietiesBean implements Serializable{

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private boolean isCollected;
        private boolean isPreset;
        /**
         * limitCount and signedCount are independent ints; nothing here keeps signedCount at or
         * below limitCount, and both read 0 when unset.
         */
        private int limitCount;
        private boolean mandatory;
        private int signedCount;
        private int societyId;
        private String societyName;
        private String societyType;
        /**
         * Has no access modifier, so classes in this package can read or write it directly,
         * bypassing isSigned and setSigned.
         */
        boolean isSigned;

        public boolean isSigned() {
            return isSigned;
        }

        public void setSigned(boolean signed) {
            isSigned = signed;
        }

        public boolean isCollected() {
            return isCollected;
        }

        /**
         * isIsPreset and isPreset both return the same field, just as setIsPreset and setPreset
         * both write it; changing one pair's behavior without the other makes them disagree.
         */
        public boolean isIsPreset() {
            return isPreset;
        }

        public boolean isPreset() {
            return isPreset;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public int getSignedCount() {
            return signedCount;
        }

        public int getSocietyId() {
            return societyId;
        }

        public String getSocietyName() {
            return societyName;
        }

        public String getSocietyType() {
            return societyType;
        }

        public void setCollected(boolean collected) {
            isCollected = collected;
        }

        public void setIsPreset(boolean isPreset) {
            this.isPreset = isPreset;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public void setMandatory(boolean mandatory) {
            this.mandatory = mandatory;
        }

        public void setPreset(boolean preset) {
            isPreset = preset;
        }

        public void setSignedCount(int signedCount) {
            this.signedCount = signedCount;
        }

        public void setSocietyId(int societyId) {
            this.societyId = societyId;
        }

        public void setSocietyName(String societyName) {
            this.societyName = societyName;
        }

        public void setSocietyType(String societyType) {
            this.societyType = societyType;
        }
    }
}
