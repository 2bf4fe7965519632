/*
 * Holds one list of NewsEntity items and serves as the data payload of ResultNewsAllEntity; the
 * list is kept by reference.
 */
package net.obbelor.boedupar.entity.parentschool;

import java.util.List;

/**
 * 家长专区--家校随笔Items
 * 
 */
public class NewsAllDatas {
	private List<NewsEntity> mobileNewList;

	public List<NewsEntity> getMobileNewList() {
		return mobileNewList;
	}

	public void setMobileNewList(List<NewsEntity> mobileNewList) {
		this.mobileNewList = mobileNewList;
	}


}
