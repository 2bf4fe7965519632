/*
 * Carries the school terms from the composition server: a string code and one entry per term with
 * its uuid, school year, term name and a status flag. Gson fills all fields and none has a setter.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/zwqbBaseInfo/querySchoolTerm: the school terms. code "0" means success.
 */
public class CompositionTermInfoBean implements Serializable {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Key of the term, while year and term stay as display strings.
         */
        private String uuid;
        private String schoolYear;
        private String schoolTerm;
        /**
         * 1 marks the current term.
         */
        private int status;

        public String getUuid() {
            return uuid;
        }

        public String getSchoolYear() {
            return schoolYear;
        }

        public String getSchoolTerm() {
            return schoolTerm;
        }

        /**
         * A raw int, so nothing here stops several entries, or none, from carrying 1.
         */
        public int getStatus() {
            return status;
        }
    }
}
