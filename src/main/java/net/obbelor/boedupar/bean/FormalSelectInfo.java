package net.obbelor.boedupar.bean;

/**
 * Answer of api/bpcs/formal/getFormalSelectInfo: code "0" and the student's formal selection
 * record.
 */
public class FormalSelectInfo extends SuccessBean {

    /**
     * Null when the answer has no data field. Check it before reading the record.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The record: an empty firstCourseAbbr means nothing is chosen yet.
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
        private String startTime;
        private String endTime;
        /**
         * The course combinations to choose from, comma-separated.
         */
        private String combination;
        /**
         * A missing field leaves it null rather than empty, so check for both.
         */
        private String firstCourseAbbr;
        private String secondCourseAbbr;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSchoolYear() {
            return schoolYear;
        }

        public int getSchoolTerm() {
            return schoolTerm;
        }

        public String getGradeTypeName() {
            return gradeTypeName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCombination() {
            return combination;
        }

        public String getFirstCourseAbbr() {
            return firstCourseAbbr;
        }

        public String getSecondCourseAbbr() {
            return secondCourseAbbr;
        }
    }
}
