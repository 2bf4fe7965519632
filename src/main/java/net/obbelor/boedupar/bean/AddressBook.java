package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * The school address book of a student (GET api/app/getAddressBook, Gson): code "0" on success,
 * msg otherwise; one row per teacher with the department, the teacher's name and phone.
 */
public class AddressBook {

    /**
     * Gson fills fields by name, so these must match the JSON keys. code "0" means success; other
     * codes come with msg.
     */
    private String code;
    private String msg;
    /**
     * Null when the JSON has no data.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One teacher: department, name and phone, as sent.
     */
    public static class DataBean {
        private String departmentName;
        private String teacherName;
        private String phone;

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
