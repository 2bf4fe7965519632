package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

/**
 * Request of the tests grouped by term (business code 00010155).
 */
public class RequestTermTotal implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Student id as text; the answer groups that student's tests by term.
     */
    private String stuId;// 学生id

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }
}
