/*
 * Response whose data is a plain list of strings; getData returns the stored list itself rather
 * than a copy, and the value is null until set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * The knowledge points of a subject (00010055).
 */
public class ResultKnowledgePointItem extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
