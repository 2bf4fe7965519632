/*
 * Request data for signing up by class: the school, grade, school year, class, student name and
 * relation of the person signing up. It has only setters, so its values leave only through
 * serialization. Any field that is never set stays null.
 */
package net.obbelor.boedupar.login;

import java.io.Serializable;

/**
 * 按班级、学生姓名和关系注册(00010191)入参
 */
public class NewRequestInfoData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classCode;// 班级编号
	private String stuName;// 学生姓名
	private String relationType;// 关系类型
	private String gradeCode;// 年级编号
	private String schoolYear;// 学年
	private String schoolCode;// 学校编号

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public void setSchoolYear(String schoolYear) {
		this.schoolYear = schoolYear;
	}

	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}
}
