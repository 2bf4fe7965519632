/*
 * Builds on BaseAsynResult with a MobileHistoryCourseScoreListData payload. A single score is
 * reached through getData(), then the course list, then that course's score list.
 */
package net.obbelor.boedupar.entity.previous;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 历史成绩 各科目 信息列表
 * 
 */
public class ResultMobileHistoryCourseScoreList extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	
	private MobileHistoryCourseScoreListData data;

	public MobileHistoryCourseScoreListData getData() {
		return data;
	}

	public void setData(MobileHistoryCourseScoreListData data) {
		this.data = data;
	}

	
}
