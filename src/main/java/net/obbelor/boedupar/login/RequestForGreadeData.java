/*
 * Query for the grade list or the class list. With only schoolCode set it asks for the grades;
 * with gradeCode and schoolYear set as well, it asks for the classes of that grade. Fields left
 * unset stay null.
 */
package net.obbelor.boedupar.login;

import java.io.Serializable;

/**
 * 查询学校年级(00010190)入参；带上年级和学年时查询的是班级
 */
public class RequestForGreadeData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String schoolCode;// 学校编号
	private String gradeCode;// 年级编号
	private String schoolYear;// 学年

	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public void setSchoolYear(String schoolYear) {
		this.schoolYear = schoolYear;
	}
}
