/*
 * Head-teacher answer, with result split into the teacher (name, uuid, class uuid) and the current
 * school year and term. It has only getters, so its fields are filled by name during parsing. Any
 * object missing from the JSON, such as headTeacher or currentYear, stays null.
 */
package net.obbelor.boedupar.leave;

/**
 * 班主任及当前学年 (bglm/mobile/api/stu/headTeacher?stuUuid=):
 * {result:{headTeacher:{teacherName, teacheruuid, classuuid}, currentYear:{schoolYear, schoolTerm}}}.
 * The head teacher approves the student's leave requests.
 */
public class SuperiorTeacherBean {

    /**
     * This is null when the JSON has no result. Check it, and then headTeacher and currentYear,
     * before reading names.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private HeadTeacherBean headTeacher;
        private CurrentYearBean currentYear;

        public HeadTeacherBean getHeadTeacher() {
            return headTeacher;
        }

        public CurrentYearBean getCurrentYear() {
            return currentYear;
        }

        public static class HeadTeacherBean {

            private String teacherName;
            /**
             * teacheruuid and classuuid are lower case because they mirror the JSON keys; renaming
             * them would leave them null.
             */
            private String teacheruuid;
            private String classuuid;

            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacheruuid() {
                return teacheruuid;
            }

            public String getClassuuid() {
                return classuuid;
            }
        }

        public static class CurrentYearBean {

            private String schoolYear;
            private String schoolTerm;

            public String getSchoolYear() {
                return schoolYear;
            }

            public String getSchoolTerm() {
                return schoolTerm;
            }
        }
    }
}
