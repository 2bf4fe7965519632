/*
 * One grade from the school's grade list, with its code, name and school year. It has no setters,
 * so the fields are filled only when the answer is parsed.
 */
package net.obbelor.boedupar.login;

import java.io.Serializable;

/**
 * 年级列表(00010190)中的一项
 */
public class GradeData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gradeCode;// 年级编号
	private String gradeName;// 年级名称
	private String schoolYear;// 学年

	public String getGradeCode() {
		return gradeCode;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getSchoolYear() {
		return schoolYear;
	}
}
