/*
 * Response for the grade list: the fields of the base result plus greadeList, a list of GradeData
 * entries that stays null until setGreadeList sets it.
 */
package net.obbelor.boedupar.login;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 年级列表(00010190)返回，年级在greadeList中
 */
public class ResultGreadeData extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private List<GradeData> greadeList;

	public List<GradeData> getGreadeList() {
		return greadeList;
	}

	public void setGreadeList(List<GradeData> greadeList) {
		this.greadeList = greadeList;
	}
}
