/*
 * Pairs a head teacher's details with the current school year and term in one holder. The outer
 * class only keeps references to two nested beans, each a plain set of string fields with getters
 * and setters. Nothing is filled in by default, so each part stays null until its setter is
 * called.
 */
package net.obbelor.boedupar.leave;

import java.io.Serializable;

/**
 * 班主任和当前年份学期
 */

public class TeacherAndSchool implements Serializable {

    /**
     * Null until setHeadTeacher is called, so callers must check it before reading the nested
     * fields.
     */
    private HeadTeacherBean headTeacher;
    /**
     * Null until setCurrentYear is called; it is independent of headTeacher, so either may be set
     * without the other.
     */
    private CurrentYearBean currentYear;

    public HeadTeacherBean getHeadTeacher() {
        return headTeacher;
    }

    public CurrentYearBean getCurrentYear() {
        return currentYear;
    }

    public void setHeadTeacher(HeadTeacherBean headTeacher) {
        this.headTeacher = headTeacher;
    }

    public void setCurrentYear(CurrentYearBean currentYear) {
        this.currentYear = currentYear;
    }

    /**
     * This nested type is Serializable, so a TeacherAndSchool with a head teacher
     * set can be serialized whole.
     */
    public static class HeadTeacherBean implements Serializable {

        private String avatar;
        private String className;
        /**
         * The class and teacher identifiers are stored exactly as received, with no format or
         * emptiness check.
         */
        private String classuuid;
        private String teacherName;
        private String teacheruuid;

        public String getAvatar() {
            return avatar;
        }

        public String getClassName() {
            return className;
        }

        public String getClassuuid() {
            return classuuid;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacheruuid() {
            return teacheruuid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setClassuuid(String classuuid) {
            this.classuuid = classuuid;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacheruuid(String teacheruuid) {
            this.teacheruuid = teacheruuid;
        }
    }

    /**
     * Serializable as well, so currentYear may be set when serializing.
     */
    public static class CurrentYearBean implements Serializable {

        /**
         * Term and year are free-form strings, not numbers, so no range or order between them is
         * enforced.
         */
        private String schoolTerm;
        private String schoolYear;

        public String getSchoolTerm() {
            return schoolTerm;
        }

        public String getSchoolYear() {
            return schoolYear;
        }

        public void setSchoolTerm(String schoolTerm) {
            this.schoolTerm = schoolTerm;
        }

        public void setSchoolYear(String schoolYear) {
            this.schoolYear = schoolYear;
        }
    }
}
