package net.obbelor.boedupar.entity.analysis;

import java.io.Serializable;

/**
 * 总体成绩分析-题型: the summary of a question-type analysis (the question type that was asked for).
 */
public class QueTypeBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * queType is only the question type that was asked for. It holds no score.
	 */
	private String queType;

	public String getQueType() {
		return queType;
	}

	public void setQueType(String queType) {
		this.queType = queType;
	}
}
