/*
 * Wraps a single string of knowledge points; the accessors are named getKnowledgePoint and
 * setKnowledgePoint while the field is knowledgePoints.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/*
 * 知识点分析的绑定实体类
 */
public class KnowledgePointItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String knowledgePoints;

	public String getKnowledgePoint() {
		return knowledgePoints;
	}

	public void setKnowledgePoint(String knowledgePoint) {
		this.knowledgePoints = knowledgePoint;
	}

}
