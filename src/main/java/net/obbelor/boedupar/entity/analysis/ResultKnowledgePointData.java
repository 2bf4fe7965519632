/*
 * Subclass of BaseAsynResult whose only added state is a KnowledgePointData payload, read with
 * getData and replaced with setData.
 */
package net.obbelor.boedupar.entity.analysis;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 总体成绩分析-知识点-返回信息
 * 
 */
public class ResultKnowledgePointData extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private KnowledgePointData data;

	public KnowledgePointData getData() {
		return data;
	}

    public void setData(KnowledgePointData data) {
        this.data = data;
    }
}
