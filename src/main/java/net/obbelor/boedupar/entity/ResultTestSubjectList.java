/*
 * Response wrapper that lists TestSubjectListItem entries in data. getData returns the stored list
 * itself, not a copy, so callers that edit it change this response; the value is null until set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * The tests with their subjects (00010051 score/answer subjects, 00010168 example report).
 */
public class ResultTestSubjectList extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private List<TestSubjectListItem> data;

	public List<TestSubjectListItem> getData() {
		return data;
	}

	public void setData(List<TestSubjectListItem> data) {
		this.data = data;
	}
}
