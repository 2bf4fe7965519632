/*
 * Groups a remark with the period rows of a timetable; both fields are null until set.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A class's timetable: a remark and one row per period.
 */
public class CourseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String comment;
    private List<CourseItem> courseClassList;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by a caller change this object; the
     * value may be null.
     */
    public List<CourseItem> getCourseClassList() {
        return courseClassList;
    }

    public void setCourseClassList(List<CourseItem> courseClassList) {
        this.courseClassList = courseClassList;
    }
}
