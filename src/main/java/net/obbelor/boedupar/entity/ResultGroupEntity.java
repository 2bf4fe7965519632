/*
 * Response wrapper whose data holds MyGroup entries; the getter hands back the stored list, not a
 * copy, and the value is null until set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * The user's chat groups (00010080).
 */
public class ResultGroupEntity extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private List<MyGroup> data;

	public List<MyGroup> getData() {
		return data;
	}

	public void setData(List<MyGroup> data) {
		this.data = data;
	}
}
