/*
 * Holds a timetable response: a code, a message and a list of rows, where each row is one period
 * with its name, type and times. For each of the seven days, a row also holds the course name,
 * teacher name and teacher uuid for that period. Days are spread across separate fields instead of
 * an indexed structure, so reading a whole day means calling the matching getter on every row. All
 * values are Strings, stored exactly as set, and times are never parsed.
 */
package net.obbelor.boedupar.bean;

import java.util.List;

public class StudentCurriculum {

    private String code;
    private String msg;
    /**
     * Null until setData is called; getData returns the stored list itself.
     */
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

    /**
     * One period row; a day with no lesson in this period simply has whatever that day's fields
     * hold, which is null if they were never set.
     */
    public static class DataBean {

        /**
         * Day suffixes are not uniform (Mon, Tues, Wed, Thur, Fri, Sat and Sun), so any code that
         * builds these names from day labels must use these exact spellings.
         */
        private String courseNameFri;
        private String courseNameMon;
        private String courseNameSat;
        private String courseNameSun;
        private String courseNameThur;
        private String courseNameTues;
        private String courseNameWed;
        /**
         * startTime, endTime and periodTime are independent Strings; nothing here derives one from
         * the others or checks that the end comes after the start.
         */
        private String endTime;
        private String periodName;
        private String periodTime;
        /**
         * Kept as text, and no fixed set of values is checked here.
         */
        private String periodType;
        private String startTime;
        /**
         * The teacher name and uuid for a day are separate fields that nothing keeps in step, so
         * setting a new teacherNameMon leaves teacherUuidMon unchanged.
         */
        private String teacherNameFri;
        private String teacherNameMon;
        private String teacherNameSat;
        private String teacherNameSun;
        private String teacherNameThur;
        private String teacherNameTues;
        private String teacherNameWed;
        private String teacherUuidFri;
        private String teacherUuidMon;
        private String teacherUuidSat;
        private String teacherUuidSun;
        private String teacherUuidThur;
        private String teacherUuidTues;
        private String teacherUuidWed;

        /**
         * Getters and setters are grouped by field kind and, within each kind, ordered
         * alphabetically by day suffix (Fri, Mon, Sat, Sun, Thur, Tues, Wed), not in weekday
         * order.
         */
        public String getCourseNameFri() {
            return courseNameFri;
        }

        public String getCourseNameMon() {
            return courseNameMon;
        }

        public String getCourseNameSat() {
            return courseNameSat;
        }

        public String getCourseNameSun() {
            return courseNameSun;
        }

        public String getCourseNameThur() {
            return courseNameThur;
        }

        public String getCourseNameTues() {
            return courseNameTues;
        }

        public String getCourseNameWed() {
            return courseNameWed;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPeriodName() {
            return periodName;
        }

        public String getPeriodTime() {
            return periodTime;
        }

        public String getPeriodType() {
            return periodType;
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * To read Monday's full slot for a row, combine getCourseNameMon, getTeacherNameMon and
         * getTeacherUuidMon; each may be null on its own.
         */
        public String getTeacherNameFri() {
            return teacherNameFri;
        }

        public String getTeacherNameMon() {
            return teacherNameMon;
        }

        public String getTeacherNameSat() {
            return teacherNameSat;
        }

        public String getTeacherNameSun() {
            return teacherNameSun;
        }

        public String getTeacherNameThur() {
            return teacherNameThur;
        }

        public String getTeacherNameTues() {
            return teacherNameTues;
        }

        public String getTeacherNameWed() {
            return teacherNameWed;
        }

        public String getTeacherUuidFri() {
            return teacherUuidFri;
        }

        public String getTeacherUuidMon() {
            return teacherUuidMon;
        }

        public String getTeacherUuidSat() {
            return teacherUuidSat;
        }

        public String getTeacherUuidSun() {
            return teacherUuidSun;
        }

        public String getTeacherUuidThur() {
            return teacherUuidThur;
        }

        public String getTeacherUuidTues() {
            return teacherUuidTues;
        }

        public String getTeacherUuidWed() {
            return teacherUuidWed;
        }

        /**
         * Setters only assign, and a value for one day never touches another day's fields, so
         * copying a slot from Monday to Tuesday takes three separate set calls.
         */
        public void setCourseNameFri(String courseNameFri) {
            this.courseNameFri = courseNameFri;
        }

        public void setCourseNameMon(String courseNameMon) {
            this.courseNameMon = courseNameMon;
        }

        public void setCourseNameSat(String courseNameSat) {
            this.courseNameSat = courseNameSat;
        }

        public void setCourseNameSun(String courseNameSun) {
            this.courseNameSun = courseNameSun;
        }

        public void setCourseNameThur(String courseNameThur) {
            this.courseNameThur = courseNameThur;
        }

        public void setCourseNameTues(String courseNameTues) {
            this.courseNameTues = courseNameTues;
        }

        public void setCourseNameWed(String courseNameWed) {
            this.courseNameWed = courseNameWed;
        }

        /**
         * Times are stored as given, e.g. "08:00" stays a String; comparing them as text gives
         * time order only if every value shares one fixed format.
         */
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setPeriodName(String periodName) {
            this.periodName = periodName;
        }

        public void setPeriodTime(String periodTime) {
            this.periodTime = periodTime;
        }

        public void setPeriodType(String periodType) {
            this.periodType = periodType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTeacherNameFri(String teacherNameFri) {
            this.teacherNameFri = teacherNameFri;
        }

        public void setTeacherNameMon(String teacherNameMon) {
            this.teacherNameMon = teacherNameMon;
        }

        public void setTeacherNameSat(String teacherNameSat) {
            this.teacherNameSat = teacherNameSat;
        }

        public void setTeacherNameSun(String teacherNameSun) {
            this.teacherNameSun = teacherNameSun;
        }

        public void setTeacherNameThur(String teacherNameThur) {
            this.teacherNameThur = teacherNameThur;
        }

        public void setTeacherNameTues(String teacherNameTues) {
            this.teacherNameTues = teacherNameTues;
        }

        public void setTeacherNameWed(String teacherNameWed) {
            this.teacherNameWed = teacherNameWed;
        }

        public void setTeacherUuidFri(String teacherUuidFri) {
            this.teacherUuidFri = teacherUuidFri;
        }

        public void setTeacherUuidMon(String teacherUuidMon) {
            this.teacherUuidMon = teacherUuidMon;
        }

        public void setTeacherUuidSat(String teacherUuidSat) {
            this.teacherUuidSat = teacherUuidSat;
        }

        public void setTeacherUuidSun(String teacherUuidSun) {
            this.teacherUuidSun = teacherUuidSun;
        }

        public void setTeacherUuidThur(String teacherUuidThur) {
            this.teacherUuidThur = teacherUuidThur;
        }

        public void setTeacherUuidTues(String teacherUuidTues) {
            this.teacherUuidTues = teacherUuidTues;
        }

        /**
         * The class declares no constructor besides the implicit no-argument one, so a row is
         * built by calling setters one by one.
         */
        public void setTeacherUuidWed(String teacherUuidWed) {
            this.teacherUuidWed = teacherUuidWed;
        }
    }
}
