/*
 * Holds a nested response payload as plain mutable objects: an outer record with message, status
 * and a result. The result groups one student record, lists of family and experience records, and
 * seven lists of small three-string records. Every class relies on an implicit no-argument
 * constructor and private fields reached through getters and setters, so a new instance starts
 * with every reference null and every int zero, and is filled field by field by whatever code
 * populates it. No method validates, copies or derives anything. Each setter stores the reference
 * it is given and each getter returns that stored reference, so callers that hold the same list
 * share its contents.
 */
package net.obbelor.boedupar.bean.stuinfo;

import java.util.List;

/**
 * The outer container keeps message and status as free-form strings. Nothing ties the status value
 * to whether result was set, so code reading result must check it for null on its own, whatever
 * the status string says.
 */
public class StudentBaseInfo {

    private String message;
    /**
     * Stays null until setResult is called; no default or empty ResultBean is ever created here.
     */
    private ResultBean result;
    private String status;

    public String getMessage() {
        return message;
    }

    /**
     * Returns the same ResultBean object that was stored, so changes made through it are seen by
     * every other holder of this StudentBaseInfo.
     */
    public ResultBean getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String tmp) {
        this.message = tmp;
    }

    /**
     * Accepts null and replaces any previous result wholesale; nothing from the old ResultBean is
     * merged into the new one.
     */
    public void setResult(ResultBean tmp) {
        this.result = tmp;
    }

    public void setStatus(String tmp) {
        this.status = tmp;
    }

    /**
     * Static nested, so it can be built as new StudentBaseInfo.ResultBean() without an outer
     * instance. None of these classes overrides equals or hashCode, so two instances with
     * identical field values compare unequal. List.contains or a HashSet will therefore only match
     * the very same object.
     */
    public static class ResultBean {
        /**
         * Element order and duplicates are whatever the list passed to setFamilyBase held, since
         * no code here inspects or sorts the elements.
         */
        private List<FamilyBaseBean> familyBase;
        private List<Gjdq> gjdq;
        private List<GxBean> gx;
        private List<HkxzBean> hkxz;
        private List<JdfsBean> jdfs;
        /**
         * The field name differs from its accessors: getJzzjlx and setJzzjlx read and write this
         * field. A mapper working through JavaBeans accessors therefore sees a property called
         * jzzjlx, while one reading fields directly sees IdType.
         */
        private List<JzzjlxBean> IdType;
        /**
         * Capitalised field name whose accessors getNational and setNational yield the bean
         * property name national, so field-based and accessor-based mapping use different
         * spellings here too.
         */
        private List<NationalBean> National;
        /**
         * The only single-object member of ResultBean; every other field in it is a List.
         */
        private StudentBaseBean studentBase;
        private List<StudentExpBean> studentExp;
        private List<ZzmmBean> zzmm;

        /**
         * Returns the live list, not a copy, so getFamilyBase().clear() empties the stored list
         * for every later caller when that list is mutable. If nothing was set, the call returns
         * null and calling clear() on the result throws NullPointerException.
         */
        public List<FamilyBaseBean> getFamilyBase() {
            return familyBase;
        }

        public List<Gjdq> getGjdq() {
            return gjdq;
        }

        public List<GxBean> getGx() {
            return gx;
        }

        public List<HkxzBean> getHkxz() {
            return hkxz;
        }

        public List<JdfsBean> getJdfs() {
            return jdfs;
        }

        /**
         * Reads the IdType field despite the accessor name; the element type is JzzjlxBean.
         */
        public List<JzzjlxBean> getJzzjlx() {
            return IdType;
        }

        public List<NationalBean> getNational() {
            return National;
        }

        public StudentBaseBean getStudentBase() {
            return studentBase;
        }

        public List<StudentExpBean> getStudentExp() {
            return studentExp;
        }

        public List<ZzmmBean> getZzmm() {
            return zzmm;
        }

        public void setFamilyBase(List<FamilyBaseBean> tmp) {
            this.familyBase = tmp;
        }

        public void setGjdq(List<Gjdq> tmp) {
            this.gjdq = tmp;
        }

        public void setGx(List<GxBean> tmp) {
            this.gx = tmp;
        }

        public void setHkxz(List<HkxzBean> tmp) {
            this.hkxz = tmp;
        }

        public void setJdfs(List<JdfsBean> tmp) {
            this.jdfs = tmp;
        }

        /**
         * Writes IdType; no setter is named after the field itself.
         */
        public void setJzzjlx(List<JzzjlxBean> tmp) {
            this.IdType = tmp;
        }

        public void setNational(List<NationalBean> tmp) {
            this.National = tmp;
        }

        /**
         * Replaces the whole StudentBaseBean, so fields of the previous object are not carried
         * over.
         */
        public void setStudentBase(StudentBaseBean tmp) {
            this.studentBase = tmp;
        }

        public void setStudentExp(List<StudentExpBean> tmp) {
            this.studentExp = tmp;
        }

        public void setZzmm(List<ZzmmBean> tmp) {
            this.zzmm = tmp;
        }

        /**
         * Flat record of one student. Apart from isOnlyChild every field is a String, so values
         * such as gender or idType are kept exactly as supplied, with no enum or format check.
         */
        public static class StudentBaseBean {
            private String accountProperty;
            private String attendWay;
            private String className;
            private String domicilePlace;
            private String formerName;
            private String gender;
            private String gradeName;
            private String graduateSchool;
            private String idNo;
            private String idType;
            private String isMoveIn;
            /**
             * Primitive int, so it can never be null. If setIsOnlyChild is never called it reads
             * 0, which cannot be told apart from an explicit 0.
             */
            private int isOnlyChild;
            private String matchedOrgName;
            private String name;
            private String nationalityRegion;
            private String nationalityType;
            private String nativePlace;
            private String politicsStatus;
            private String presentAddress;
            private String studentCode;
            /**
             * Carried as a plain string; no method here generates, parses or compares it.
             */
            private String uuid;

            public String getAccountProperty() {
                return accountProperty;
            }

            public String getAttendWay() {
                return attendWay;
            }

            public String getClassName() {
                return className;
            }

            public String getDomicilePlace() {
                return domicilePlace;
            }

            public String getFormerName() {
                return formerName;
            }

            public String getGender() {
                return gender;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getGraduateSchool() {
                return graduateSchool;
            }

            public String getIdNo() {
                return idNo;
            }

            public String getIdType() {
                return idType;
            }

            public String getIsMoveIn() {
                return isMoveIn;
            }

            public int getIsOnlyChild() {
                return isOnlyChild;
            }

            public String getMatchedOrgName() {
                return matchedOrgName;
            }

            public String getName() {
                return name;
            }

            public String getNationalityRegion() {
                return nationalityRegion;
            }

            public String getNationalityType() {
                return nationalityType;
            }

            public String getNativePlace() {
                return nativePlace;
            }

            public String getPoliticsStatus() {
                return politicsStatus;
            }

            public String getPresentAddress() {
                return presentAddress;
            }

            public String getStudentCode() {
                return studentCode;
            }

            public String getUuid() {
                return uuid;
            }

            public void setAccountProperty(String tmp) {
                this.accountProperty = tmp;
            }

            public void setAttendWay(String tmp) {
                this.attendWay = tmp;
            }

            public void setClassName(String tmp) {
                this.className = tmp;
            }

            public void setDomicilePlace(String tmp) {
                this.domicilePlace = tmp;
            }

            public void setFormerName(String tmp) {
                this.formerName = tmp;
            }

            public void setGender(String tmp) {
                this.gender = tmp;
            }

            public void setGradeName(String tmp) {
                this.gradeName = tmp;
            }

            public void setGraduateSchool(String tmp) {
                this.graduateSchool = tmp;
            }

            public void setIdNo(String tmp) {
                this.idNo = tmp;
            }

            public void setIdType(String tmp) {
                this.idType = tmp;
            }

            public void setIsMoveIn(String tmp) {
                this.isMoveIn = tmp;
            }

            /**
             * Any int is accepted, including negatives and values other than 0 and 1, because the
             * type does not restrict it to a flag.
             */
            public void setIsOnlyChild(int tmp) {
                this.isOnlyChild = tmp;
            }

            public void setMatchedOrgName(String tmp) {
                this.matchedOrgName = tmp;
            }

            public void setName(String tmp) {
                this.name = tmp;
            }

            public void setNationalityRegion(String tmp) {
                this.nationalityRegion = tmp;
            }

            public void setNationalityType(String tmp) {
                this.nationalityType = tmp;
            }

            public void setNativePlace(String tmp) {
                this.nativePlace = tmp;
            }

            public void setPoliticsStatus(String tmp) {
                this.politicsStatus = tmp;
            }

            public void setPresentAddress(String tmp) {
                this.presentAddress = tmp;
            }

            public void setStudentCode(String tmp) {
                this.studentCode = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }
        }

        /**
         * One of seven classes in ResultBean with the same three String fields dictCode, dictValue
         * and uuid; the others are ZzmmBean, JdfsBean, HkxzBean, NationalBean, GxBean and Gjdq.
         * They share no supertype or interface, so generic handling must deal with each type
         * separately or convert between them.
         */
        public static class JzzjlxBean {
            private String dictCode;
            private String dictValue;
            private String uuid;

            public String getDictCode() {
                return dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }

            public String getUuid() {
                return uuid;
            }

            public void setDictCode(String tmp) {
                this.dictCode = tmp;
            }

            public void setDictValue(String tmp) {
                this.dictValue = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }
        }

        /**
         * Same shape as JzzjlxBean; it is the element type of the zzmm list.
         */
        public static class ZzmmBean {
            private String dictCode;
            private String dictValue;
            private String uuid;

            public String getDictCode() {
                return dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }

            public String getUuid() {
                return uuid;
            }

            public void setDictCode(String tmp) {
                this.dictCode = tmp;
            }

            public void setDictValue(String tmp) {
                this.dictValue = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }
        }

        /**
         * Entry type of the familyBase list. Unlike the three-string classes, it carries its own
         * idNumber and idType strings and one int field.
         */
        public static class FamilyBaseBean {
            private String domicilePlace;
            private String idNumber;
            private String idType;
            /**
             * Defaults to 0 when unset, like isOnlyChild, and any int may be stored through
             * setIsGuardian.
             */
            private int isGuardian;
            private String name;
            private String nationalityType;
            private String phoneNo;
            private String presentAddress;
            private String relation;
            private String uuid;
            private String workUnit;

            public String getDomicilePlace() {
                return domicilePlace;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public String getIdType() {
                return idType;
            }

            public int getIsGuardian() {
                return isGuardian;
            }

            public String getName() {
                return name;
            }

            public String getNationalityType() {
                return nationalityType;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public String getPresentAddress() {
                return presentAddress;
            }

            public String getRelation() {
                return relation;
            }

            public String getUuid() {
                return uuid;
            }

            public String getWorkUnit() {
                return workUnit;
            }

            public void setDomicilePlace(String tmp) {
                this.domicilePlace = tmp;
            }

            public void setIdNumber(String tmp) {
                this.idNumber = tmp;
            }

            public void setIdType(String tmp) {
                this.idType = tmp;
            }

            public void setIsGuardian(int tmp) {
                this.isGuardian = tmp;
            }

            public void setName(String tmp) {
                this.name = tmp;
            }

            public void setNationalityType(String tmp) {
                this.nationalityType = tmp;
            }

            public void setPhoneNo(String tmp) {
                this.phoneNo = tmp;
            }

            public void setPresentAddress(String tmp) {
                this.presentAddress = tmp;
            }

            public void setRelation(String tmp) {
                this.relation = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }

            public void setWorkUnit(String tmp) {
                this.workUnit = tmp;
            }
        }

        /**
         * Element type of the jdfs list, with the same three String fields as JzzjlxBean.
         */
        public static class JdfsBean {
            private String dictCode;
            private String dictValue;
            private String uuid;

            public String getDictCode() {
                return dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }

            public String getUuid() {
                return uuid;
            }

            public void setDictCode(String tmp) {
                this.dictCode = tmp;
            }

            public void setDictValue(String tmp) {
                this.dictValue = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }
        }

        /**
         * Structurally identical to JdfsBean but a distinct type, so a List<JdfsBean> cannot be
         * passed to setHkxz without building new HkxzBean objects.
         */
        public static class HkxzBean {
            private String dictCode;
            private String dictValue;
            private String uuid;

            public String getDictCode() {
                return dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }

            public String getUuid() {
                return uuid;
            }

            public void setDictCode(String tmp) {
                this.dictCode = tmp;
            }

            public void setDictValue(String tmp) {
                this.dictValue = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }
        }

        /**
         * Entry type of studentExp. Its className and gradeName are not linked to the fields of
         * the same names in StudentBaseBean, and each is set separately.
         */
        public static class StudentExpBean {
            private String className;
            private String comments;
            /**
             * startDate and endDate are strings, so no ordering between them is enforced and an
             * endDate earlier than startDate is stored as given. Comparing the two requires
             * parsing them in whatever format the caller used.
             */
            private String endDate;
            private String gradeName;
            /**
             * Primitive int that reads 0 when unset.
             */
            private int graduationGrade;
            private String headTeacherName;
            private String schoolName;
            private String startDate;
            private String uuid;

            public String getClassName() {
                return className;
            }

            public String getComments() {
                return comments;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getGradeName() {
                return gradeName;
            }

            public int getGraduationGrade() {
                return graduationGrade;
            }

            public String getHeadTeacherName() {
                return headTeacherName;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getUuid() {
                return uuid;
            }

            public void setClassName(String tmp) {
                this.className = tmp;
            }

            public void setComments(String tmp) {
                this.comments = tmp;
            }

            public void setEndDate(String tmp) {
                this.endDate = tmp;
            }

            public void setGradeName(String tmp) {
                this.gradeName = tmp;
            }

            public void setGraduationGrade(int tmp) {
                this.graduationGrade = tmp;
            }

            public void setHeadTeacherName(String tmp) {
                this.headTeacherName = tmp;
            }

            public void setSchoolName(String tmp) {
                this.schoolName = tmp;
            }

            public void setStartDate(String tmp) {
                this.startDate = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }
        }

        /**
         * Element type of the list held in the National field, with the same fields as the other
         * three-string classes.
         */
        public static class NationalBean {
            private String dictCode;
            private String dictValue;
            private String uuid;

            public String getDictCode() {
                return dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }

            public String getUuid() {
                return uuid;
            }

            public void setDictCode(String tmp) {
                this.dictCode = tmp;
            }

            public void setDictValue(String tmp) {
                this.dictValue = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }
        }

        /**
         * Element type of the gx list; same three String fields, and again no shared supertype.
         */
        public static class GxBean {
            private String dictCode;
            private String dictValue;
            private String uuid;

            public String getDictCode() {
                return dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }

            public String getUuid() {
                return uuid;
            }

            public void setDictCode(String tmp) {
                this.dictCode = tmp;
            }

            public void setDictValue(String tmp) {
                this.dictValue = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }
        }

        /**
         * Unlike its six siblings its name has no Bean suffix, yet it is the element type of the
         * gjdq list and has the same three String fields.
         */
        public static class Gjdq {
            private String dictCode;
            private String dictValue;
            private String uuid;

            public String getDictCode() {
                return dictCode;
            }

            public String getDictValue() {
                return dictValue;
            }

            public String getUuid() {
                return uuid;
            }

            public void setDictCode(String tmp) {
                this.dictCode = tmp;
            }

            public void setDictValue(String tmp) {
                this.dictValue = tmp;
            }

            public void setUuid(String tmp) {
                this.uuid = tmp;
            }
        }
    }
}
