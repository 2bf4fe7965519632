package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Body of api/bpcs/perp/savePerpSelect: the selection record's id, the student and the three
 * chosen subjects.
 */
public class PrepSelectSubmitBean {

    /**
     * This bean has only setters: it is built and sent, never read. An id that is never set stays
     * 0.
     */
    private int id;
    private String studentUuid;
    private List<String> course;

    public void setId(int id) {
        this.id = id;
    }

    public void setStudentUuid(String studentUuid) {
        this.studentUuid = studentUuid;
    }

    public void setCourse(List<String> course) {
        this.course = course;
    }
}
