/*
 * Extends BaseAsynResult with a list of GradeItem entries as data, which reads as null until it is
 * set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultGradeItem extends BaseAsynResult {

	private static final long serialVersionUID = 1L;
	private List<GradeItem> data;

	public List<GradeItem> getData() {
		return data;
	}

	public void setData(List<GradeItem> data) {
		this.data = data;
	}

}
