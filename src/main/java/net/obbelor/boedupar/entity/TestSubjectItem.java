package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * One subject of a test (00010051 and the other test-subject lists): its course name and code,
 * the marking system's subject code, the number of answer-sheet images and the id of a good
 * student's sheet.
 */
public class TestSubjectItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String coursename;
	/**
	 * course_code and image_count are ints and read as 0 until set. course_code is separate from
	 * the String subjectcode and is not derived from it.
	 */
	private int course_code;
	private String subjectcode;
	private int image_count;
	private String goodStudentId;
	/** The test the subject belongs to, set by the screens that open one page per subject. */
	private String testcode;

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}

	public int getCourse_code() {
		return course_code;
	}

	public void setCourse_code(int course_code) {
		this.course_code = course_code;
	}

	public String getSubjectcode() {
		return subjectcode;
	}

	public void setSubjectcode(String subjectcode) {
		this.subjectcode = subjectcode;
	}

	public int getImage_count() {
		return image_count;
	}

	public void setImage_count(int image_count) {
		this.image_count = image_count;
	}

	public String getGoodStudentId() {
		return goodStudentId;
	}

	public void setGoodStudentId(String goodStudentId) {
		this.goodStudentId = goodStudentId;
	}

	/**
	 * Lists of subjects (ArrayAdapter) show the course name.
	 */
	public String getTestcode() {
		return testcode;
	}

	public void setTestcode(String testcode) {
		this.testcode = testcode;
	}

	/**
	 * List adapters take an item's label from toString, so changing this changes the text of every
	 * subject list. A subject with no name gives a null label.
	 */
	@Override
	public String toString() {
		return coursename;
	}
}
