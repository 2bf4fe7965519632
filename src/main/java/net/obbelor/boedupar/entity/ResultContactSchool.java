/*
 * Extends BaseAsynResult with a list of ContactSchoolItem entries as data, which reads as null
 * until it is set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultContactSchool extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private List<ContactSchoolItem> data;

	public List<ContactSchoolItem> getData() {
		return data;
	}

	public void setData(List<ContactSchoolItem> data) {
		this.data = data;
	}

}
