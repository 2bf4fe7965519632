/*
 * Holds the parameters for a request: test code, student ID, course code and an open flag, all as
 * strings with plain accessors.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class RequestCJD implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * test_code has no comment of its own, and like the other fields it is stored as given, with
	 * no checks.
	 */
	private String test_code;
	//学生id
	private String stu_id;
	//课程码
	private String course_code;
	//0为关闭，1为开启
	private String isOpen;
	
	public String getCourse_code() {
		return course_code;
	}
	public String getIsOpen() {
		return isOpen;
	}
	public String getStu_id() {
		return stu_id;
	}
	public String getTest_code() {
		return test_code;
	}
	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}
	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
	public void setStu_id(String stu_id) {
		this.stu_id = stu_id;
	}
	public void setTest_code(String test_code) {
		this.test_code = test_code;
	}
}
