/*
 * Holds the parameters for a subsection score request: two test codes, a student ID, a subject and
 * an answer type, all as strings.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class RequestSubsectionScore implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String test_code;//组卷码
	private String stu_id;//学生ID
	/**
	 * Nothing here checks the two-character subject length; the setter stores whatever value it is
	 * given.
	 */
	private String subject;//科目（2位）
	private String answerType;//小题组获取组的大题ID
	private String test_sub_code;//览卷码
	
	public String getAnswerType() {
		return answerType;
	}
	public String getStu_id() {
		return stu_id;
	}
	public String getSubject() {
		return subject;
	}
	public String getTest_code() {
		return test_code;
	}
	public String getTest_sub_code() {
		return test_sub_code;
	}
	public void setAnswerType(String answerType) {
		this.answerType = answerType;
	}
	public void setStu_id(String stu_id) {
		this.stu_id = stu_id;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTest_code(String test_code) {
		this.test_code = test_code;
	}
	public void setTest_sub_code(String test_sub_code) {
		this.test_sub_code = test_sub_code;
	}
	

}
