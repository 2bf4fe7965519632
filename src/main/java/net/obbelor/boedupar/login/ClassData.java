/*
 * One class from a class list, holding its code and name. It has no setters, so both fields are
 * set only when the answer is parsed.
 */
package net.obbelor.boedupar.login;

import java.io.Serializable;

/**
 * 班级列表(00010190, 带年级和学年)中的一项
 */
public class ClassData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classCode;// 班级编号
	private String className;// 班级名称

	public String getClassCode() {
		return classCode;
	}

	public String getClassName() {
		return className;
	}
}
