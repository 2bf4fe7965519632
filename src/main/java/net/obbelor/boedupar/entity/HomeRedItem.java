/*
 * Holds five integer counts, one each for answers, homework, notices, questionnaires and student
 * evaluations, behind plain getters and setters, and can be passed on in serialized form.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class HomeRedItem implements Serializable{
	
	/**
	 * The ID is fixed at 1L, so serialized copies keep the same ID even after fields are added or
	 * removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each count is a primitive int, so a count that was never set reads as 0 rather than null,
	 * and an unset count looks the same as a real zero.
	 */
	private int answerNum;
	private int homeworkNum;
	private int noticeNum;
	private int questionnaireNum;
	private int studentEvaluationNum;
	
	public int getAnswerNum() {
		return answerNum;
	}

	public int getHomeworkNum() {
		return homeworkNum;
	}

	public int getNoticeNum() {
		return noticeNum;
	}

	public int getQuestionnaireNum() {
		return questionnaireNum;
	}

	public int getStudentEvaluationNum() {
		return studentEvaluationNum;
	}

	public void setAnswerNum(int answerNum) {
		this.answerNum = answerNum;
	}

	public void setHomeworkNum(int homeworkNum) {
		this.homeworkNum = homeworkNum;
	}

	public void setNoticeNum(int noticeNum) {
		this.noticeNum = noticeNum;
	}

	public void setQuestionnaireNum(int questionnaireNum) {
		this.questionnaireNum = questionnaireNum;
	}

	public void setStudentEvaluationNum(int studentEvaluationNum) {
		this.studentEvaluationNum = studentEvaluationNum;
	}

	
}
