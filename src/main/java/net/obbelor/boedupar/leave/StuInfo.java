/*
 * Result of looking a student up by code on the campus server: a status text plus one ResultBean
 * with the uuids and names of the student, class, grade and school. The fields are filled by name,
 * so each name must match its JSON key exactly, including the all-lower-case uuid spellings. The
 * getters and setters only read and write the fields.
 */
package net.obbelor.boedupar.leave;

/**
 * Student found by code on the campus server (Gson), from queryStudentInfoByMobileBets:
 * {"status":"SUCCESS","result":{orguuid, uuid, stuName, classuuid, gradeuuid, gradeName, className, orgName}}.
 */
public class StuInfo {

    /** "SUCCESS" when the student was found */
    private String status;
    /**
     * This is null when the JSON has no result object, so check it before reading the student.
     */
    private ResultBean result;

    /**
     * Compare the status with "SUCCESS" using equals. Any other text, or null when the key is
     * absent, means no usable student.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** The student, the class, the grade and the school. */
    public static class ResultBean {

        /**
         * orguuid, classuuid and gradeuuid are lower case because they mirror the JSON keys;
         * renaming them to camel case would leave them null after parsing.
         */
        private String orguuid;
        private String uuid;
        private String stuName;
        private String classuuid;
        private String gradeuuid;
        private String gradeName;
        private String className;
        private String orgName;

        public String getOrguuid() {
            return orguuid;
        }

        public void setOrguuid(String orguuid) {
            this.orguuid = orguuid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getClassuuid() {
            return classuuid;
        }

        public void setClassuuid(String classuuid) {
            this.classuuid = classuuid;
        }

        public String getGradeuuid() {
            return gradeuuid;
        }

        public void setGradeuuid(String gradeuuid) {
            this.gradeuuid = gradeuuid;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }
}
