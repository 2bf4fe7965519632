/*
 * Serializable holder whose only field is the string gradeNameList, read and written through one
 * getter and one setter.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * @Description: 班级表
 * 
 */
public class GradeItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gradeNameList;

	public String getGradeNameList() {
		return gradeNameList;
	}

	public void setGradeNameList(String gradeNameList) {
		this.gradeNameList = gradeNameList;
	}
}
