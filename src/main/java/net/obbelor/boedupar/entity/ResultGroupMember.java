/*
 * Response wrapper that lists GroupMember entries in data. getData returns the stored list itself,
 * so sorting or editing it changes this object; the value is null until set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * The members of a class chat group (00010079).
 */
public class ResultGroupMember extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private List<GroupMember> data;

	public List<GroupMember> getData() {
		return data;
	}

	public void setData(List<GroupMember> data) {
		this.data = data;
	}
}
