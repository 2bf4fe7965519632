/*
 * Response for the school list: the fields of the base result plus a list of SchoolData entries,
 * which is null until setData sets it.
 */
package net.obbelor.boedupar.login;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 学校列表(00010189)返回
 */
public class ResultSchoolList extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private List<SchoolData> data;

	public List<SchoolData> getData() {
		return data;
	}

	public void setData(List<SchoolData> data) {
		this.data = data;
	}
}
