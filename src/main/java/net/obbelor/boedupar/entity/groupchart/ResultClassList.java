/*
 * Holds one list of ClassEntity items; the list is stored and returned as given, without copying,
 * so callers share it.
 */
package net.obbelor.boedupar.entity.groupchart;

import java.util.List;

public class ResultClassList {

	private List<ClassEntity> mobileClassList;

	public List<ClassEntity> getMobileClassList() {
		return mobileClassList;
	}

	public void setMobileClassList(List<ClassEntity> mobileClassList) {
		this.mobileClassList = mobileClassList;
	}
}
