package net.obbelor.boedupar.bean;

/**
 * Answer of api/bpcs/perp/getPerpSelectInfo: code "0" and the student's pre-selection record.
 */
public class PerpSelectInfo extends SuccessBean {

    /**
     * code and msg come from SuccessBean; compare code with equals("0").
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The record: an empty courseAbbr means nothing is chosen yet.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String schoolYear;
        /**
         * 1 the first term, else the second.
         */
        private int schoolTerm;
        private String gradeTypeName;
        /**
         * 1 is 3+3, 2 is 3+1+2.
         */
        private int type;
        private String startTime;
        private String endTime;
        /**
         * The subjects to choose from, comma-separated.
         */
        private String subject;
        /**
         * The chosen subjects once saved.
         */
        private String courseAbbr;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSchoolYear() {
            return schoolYear;
        }

        /**
         * A missing term leaves 0, and 0 reads as the second term.
         */
        public int getSchoolTerm() {
            return schoolTerm;
        }

        public String getGradeTypeName() {
            return gradeTypeName;
        }

        /**
         * Either scheme ends with three chosen subjects: three in 3+3, and one plus two in 3+1+2.
         */
        public int getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * split(",") gives the choices, so "A,B,C" yields three entries.
         */
        public String getSubject() {
            return subject;
        }

        public String getCourseAbbr() {
            return courseAbbr;
        }
    }
}
