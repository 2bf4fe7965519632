package net.obbelor.boedupar.entity.analysis;

import java.io.Serializable;

/**
 * 总体成绩分析-知识点: the summary of a knowledge-point analysis (the knowledge point that was asked for).
 */
public class KnowledgePointBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * kpName is only the knowledge point that was asked for. It holds no score.
	 */
	private String kpName;

	public String getKpName() {
		return kpName;
	}

	public void setKpName(String kpName) {
		this.kpName = kpName;
	}
}
