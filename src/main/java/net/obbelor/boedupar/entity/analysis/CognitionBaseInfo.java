package net.obbelor.boedupar.entity.analysis;

import java.io.Serializable;

/**
 * 总体成绩分析-认知: the summary of a cognition-level analysis (the level that was asked for).
 */
public class CognitionBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * cognitiveLevel is only the level that was asked for. It holds no computed result.
	 */
	private String cognitiveLevel;

	public String getCognitiveLevel() {
		return cognitiveLevel;
	}

	public void setCognitiveLevel(String cognitiveLevel) {
		this.cognitiveLevel = cognitiveLevel;
	}
}
