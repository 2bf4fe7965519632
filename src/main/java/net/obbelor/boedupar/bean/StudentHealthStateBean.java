package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/health/queryStudentHealthState: the day's three checks in the order morning, noon,
 * evening. code "0" means success.
 */
public class StudentHealthStateBean implements Serializable {

    private String code;
    /**
     * Index 0 is morning, 1 noon and 2 evening; isCheck matters only at index 0.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One check; the list is passed to HealthDetailActivity as the "HealthList" extra.
     */
    public static class DataBean implements Serializable {

        /**
         * Serializable because the list goes into an extra; a field that is not Serializable would
         * break that.
         */
        private int id;
        /**
         * 0 not submitted, 1 submitted.
         */
        private int submitState;
        /**
         * Health code colour: 1 green, 2 gray, 3 yellow, 4 red.
         */
        private int healthColor;
        private String temperature;
        private String remarks;
        /**
         * Nucleic-acid check (morning only): 1 done.
         */
        private int isCheck;
        /**
         * Stored photo names, comma separated.
         */
        private String picture;

        public int getId() {
            return id;
        }

        public int getSubmitState() {
            return submitState;
        }

        /**
         * A missing colour leaves 0, which is none of the four listed values.
         */
        public int getHealthColor() {
            return healthColor;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getIsCheck() {
            return isCheck;
        }

        /**
         * split(",") gives the names, so "a.jpg,b.jpg" yields two.
         */
        public String getPicture() {
            return picture;
        }
    }
}
