package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of stgl/ClientService/getAvailableSocieties: the societies of a task that the student may
 * sign up for. code "0" means success; otherwise msg is shown.
 */
public class AvailableSocietiesBean implements Serializable {

    /**
     * A String, so test it with "0".equals(code); a missing field leaves it null.
     */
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

    /**
     * Serializable, so the flags set locally (collected, signed, preset, societyType) travel with
     * a society when it is serialized.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        /**
         * Matches SocietyTypesBean.DataBean.id.
         */
        private int societyTypeId;
        private boolean mandatory;
        /**
         * 0 means no limit.
         */
        private int limitCount;
        /**
         * Compare this with limitCount only when limitCount is above 0. With 0 there is no limit,
         * so a count of 0 or 100 is never full.
         */
        private int signedCount;
        /**
         * Not sent by the server: set by the lists from the local collection, the signed list and
         * the type list.
         */
        private boolean collected;
        /**
         * Has a setter like collected, so the lists can change it after parsing. signed, preset
         * and societyType may therefore differ from what the server sent.
         */
        private boolean signed;
        private boolean preset;
        private String societyType;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSocietyTypeId() {
            return societyTypeId;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public int getSignedCount() {
            return signedCount;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public boolean isSigned() {
            return signed;
        }

        public void setSigned(boolean signed) {
            this.signed = signed;
        }

        public boolean isPreset() {
            return preset;
        }

        public void setPreset(boolean preset) {
            this.preset = preset;
        }

        public String getSocietyType() {
            return societyType;
        }

        public void setSocietyType(String societyType) {
            this.societyType = societyType;
        }
    }
}
