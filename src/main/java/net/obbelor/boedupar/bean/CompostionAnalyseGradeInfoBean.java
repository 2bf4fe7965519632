/*
 * Carries the school's grades from the composition server: a string code and, for each grade, a
 * uuid and its display name. Gson fills them and there are no setters.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/zwqbBaseInfo/queryGradeInfo: the grades of the school. code "0" means success.
 */
public class CompostionAnalyseGradeInfoBean implements Serializable {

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
         * Key of the grade, while gradeTypeName is only its label.
         */
        private String uuid;
        private String gradeTypeName;

        public String getUuid() {
            return uuid;
        }

        public String getGradeTypeName() {
            return gradeTypeName;
        }
    }
}
