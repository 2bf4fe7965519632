/*
 * Serializable schedule entry grouping a ClassInfo, a CourseInfo held in the field course, and the
 * string lsmc, each exposed by a plain getter and setter.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * @Description: POJO类——得到课表信息(获取课表接口)
 * 
 */
public class ClassSchedule implements Serializable {
    private static final long serialVersionUID = 1L;
    private ClassInfo classInfo;
    private CourseInfo course;
    private String lsmc;

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public CourseInfo getCourse() {
        return course;
    }

    public String getLsmc() {
        return lsmc;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public void setCourse(CourseInfo course) {
        this.course = course;
    }

    public void setLsmc(String lsmc) {
        this.lsmc = lsmc;
    }

}
