/*
 * Groups a course name with a list of MobileCourseScore entries; MobileHistoryCourseScoreListData
 * holds a list of these. The score list is stored by reference, without copying or sorting.
 */
package net.obbelor.boedupar.entity.previous;

import java.io.Serializable;
import java.util.List;

/**
 * 单科目历史成绩looper
 * 
 */
public class MobileHistoryCourseScore implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String courseName;//科目名称
	private List<MobileCourseScore> mobileCourseScoreList;
	
	public String getCourseName() {
		return courseName;
	}
	public List<MobileCourseScore> getMobileCourseScoreList() {
		return mobileCourseScoreList;
	}
	
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setMobileCourseScoreList(
			List<MobileCourseScore> mobileCourseScoreList) {
		this.mobileCourseScoreList = mobileCourseScoreList;
	}

	

	
	
}
