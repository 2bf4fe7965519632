/*
 * Builds on BaseAsynResult with a single GroupManagerDetail payload, so members are reached
 * through getData().getMobileChatGroupAndMembers(); either step can return null if nothing was
 * set.
 */
package net.obbelor.boedupar.entity.groupmanager;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 群成员管理
 * 
 */
public class ResultGroupManagerDetail extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	
	private GroupManagerDetail data;

	public GroupManagerDetail getData() {
		return data;
	}

	public void setData(GroupManagerDetail data) {
		this.data = data;
	}

}
