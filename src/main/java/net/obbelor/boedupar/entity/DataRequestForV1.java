/*
 * Serializable record of one student's evaluation data: class, school, student name, code and sex,
 * the teacher's message, a title and several coded fields. All of them are strings with plain
 * getters and setters, and toString lists every field by name.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 历史版本V1
 */
public class DataRequestForV1 implements Serializable {

	private static final long serialVersionUID = 1L;
	private String className;// 班级名称
	private String cxsj;// 创新时间
	private String schoolName;// 学校名字
	private String sexType;// 性别 0 ,1
	private String studentCode;// 学号
	private String studentName;// 学生名字
	private String sxjk;// 锁星健康
	private String sxpd;// 锁星判断
	private String teacherMessage;// 老师说的一句话
	private String title;// 评价标题ID
	/**
	 * xysp and yssy carry no description here; like the other fields, each is a plain string that
	 * is assigned and returned as is.
	 */
	private String xysp;
	private String yssy;

	/**
	 * Prints the fields in declaration order from className to yssy; a field that was never set
	 * appears as null.
	 */
	@Override
	public String toString() {
		return "DataRequestForV1 [className=" + className + ", cxsj=" + cxsj + ", schoolName=" + schoolName
				+ ", sexType=" + sexType + ", studentCode=" + studentCode + ", studentName=" + studentName + ", sxjk="
				+ sxjk + ", sxpd=" + sxpd + ", teacherMessage=" + teacherMessage + ", title=" + title + ", xysp=" + xysp
				+ ", yssy=" + yssy + "]";
	}

	/**
	 * Static accessor for the serialization version, 1, which does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getClassName() {
		return className;
	}

	public String getCxsj() {
		return cxsj;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSexType() {
		return sexType;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getSxjk() {
		return sxjk;
	}

	public String getSxpd() {
		return sxpd;
	}

	public String getTeacherMessage() {
		return teacherMessage;
	}

	public String getTitle() {
		return title;
	}

	public String getXysp() {
		return xysp;
	}

	public String getYssy() {
		return yssy;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setCxsj(String cxsj) {
		this.cxsj = cxsj;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSexType(String sexType) {
		this.sexType = sexType;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setSxjk(String sxjk) {
		this.sxjk = sxjk;
	}

	public void setSxpd(String sxpd) {
		this.sxpd = sxpd;
	}

	public void setTeacherMessage(String teacherMessage) {
		this.teacherMessage = teacherMessage;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setXysp(String xysp) {
		this.xysp = xysp;
	}

	public void setYssy(String yssy) {
		this.yssy = yssy;
	}

}
