/*
 * Groups one String-to-Object map and two lists of such maps behind plain accessors; each setter
 * keeps the caller's map or list by reference, so later changes the caller makes show through the
 * getters.
 */
package net.obbelor.boedupar.bean.stuinfo;

import java.util.List;
import java.util.Map;

public class UpdateStudenBaseInfo {

    /**
     * Null until setStudentBase is called, so readers must allow for null.
     */
    private Map<String,Object> studentBase;
    private List<Map<String,Object>> familyBase;
    private List<Map<String,Object>> studentExp;

    public List<Map<String, Object>> getFamilyBase() {
        return familyBase;
    }

    public Map<String, Object> getStudentBase() {
        return studentBase;
    }

    public List<Map<String, Object>> getStudentExp() {
        return studentExp;
    }

    public void setFamilyBase(List<Map<String, Object>> familyBase) {
        this.familyBase = familyBase;
    }

    public void setStudentBase(Map<String, Object> studentBase) {
        this.studentBase = studentBase;
    }

    public void setStudentExp(List<Map<String, Object>> studentExp) {
        this.studentExp = studentExp;
    }

}
