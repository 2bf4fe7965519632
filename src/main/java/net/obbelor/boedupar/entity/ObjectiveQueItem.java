/*
 * Holds one objective question's result for a student: the given and standard answers, the score
 * against the full score, and the class and grade averages. Every value, including the scores, is
 * a string.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 学生对客观题查询结果入口
 *
 */
public class ObjectiveQueItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String answer;
	private String class_avg;//班级平均分
	/**
	 * full_score sits beside que_score as a string, so a score rate such as "6" out of "8" needs
	 * both parsed to numbers before dividing, giving 0.75.
	 */
	private String full_score;
	private String grade_avg;//年级平均分
	private String que_score;//实际分数
	private String quesId;
	/**
	 * The field and its accessors are spelled stardard_answer, and anything that binds by name
	 * must use the same spelling.
	 */
	private String stardard_answer;
	public String getAnswer() {
		return answer;
	}
	public String getClass_avg() {
		return class_avg;
	}
	public String getFull_score() {
		return full_score;
	}
	public String getGrade_avg() {
		return grade_avg;
	}
	public String getQue_score() {
		return que_score;
	}
	public String getQuesId() {
		return quesId;
	}
	public String getStardard_answer() {
		return stardard_answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setClass_avg(String class_avg) {
		this.class_avg = class_avg;
	}
	public void setFull_score(String full_score) {
		this.full_score = full_score;
	}
	public void setGrade_avg(String grade_avg) {
		this.grade_avg = grade_avg;
	}
	public void setQue_score(String que_score) {
		this.que_score = que_score;
	}
	public void setQuesId(String quesId) {
		this.quesId = quesId;
	}
	public void setStardard_answer(String stardard_answer) {
		this.stardard_answer = stardard_answer;
	}

}
