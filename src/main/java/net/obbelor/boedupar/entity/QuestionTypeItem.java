/*
 * Wraps one string in a field named questionTypesList, exposed through getQuestionTypes and
 * setQuestionTypes.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class QuestionTypeItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String questionTypesList;

	public String getQuestionTypes() {
		return questionTypesList;
	}

	public void setQuestionTypes(String questionTypes) {
		this.questionTypesList = questionTypes;
	}

}
