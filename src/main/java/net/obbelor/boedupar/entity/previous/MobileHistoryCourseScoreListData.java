/*
 * Middle level of the score history: ResultMobileHistoryCourseScoreList carries one of these as
 * data, and it holds a list of MobileHistoryCourseScore, each with its own MobileCourseScore list,
 * kept by reference.
 */
package net.obbelor.boedupar.entity.previous;

import java.io.Serializable;
import java.util.List;

/**
 * 单科目历史成绩items
 * 
 */
public class MobileHistoryCourseScoreListData implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List<MobileHistoryCourseScore> mobileHistoryCourseScoreList;

	public List<MobileHistoryCourseScore> getMobileHistoryCourseScoreList() {
		return mobileHistoryCourseScoreList;
	}

	public void setMobileHistoryCourseScoreList(
			List<MobileHistoryCourseScore> mobileHistoryCourseScoreList) {
		this.mobileHistoryCourseScoreList = mobileHistoryCourseScoreList;
	}
	  
}
