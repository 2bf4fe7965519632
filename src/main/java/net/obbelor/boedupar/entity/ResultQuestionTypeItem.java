/*
 * Response that carries question types as a plain string list in data; the getter returns that
 * same list, which is null until setData runs.
 */
package net.obbelor.boedupar.entity;

import java.util.List;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * The question types of a subject (00010057).
 */
public class ResultQuestionTypeItem extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private List<String> data;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
