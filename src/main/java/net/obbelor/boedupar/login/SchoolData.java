/*
 * One school in the school-list response: a code and a name, read-only, with no setters and no
 * constructor.
 */
package net.obbelor.boedupar.login;

import java.io.Serializable;

/**
 * 学校列表(00010189)中的一项
 */
public class SchoolData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String schoolCode;// 学校编号
	private String schoolName;// 学校名称

	public String getSchoolCode() {
		return schoolCode;
	}

	public String getSchoolName() {
		return schoolName;
	}
}
