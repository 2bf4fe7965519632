/*
 * Serializable holder for one GroupManagerDetailItem, which ResultGroupManagerDetail carries as
 * its data; the item is kept by reference and is null until set.
 */
package net.obbelor.boedupar.entity.groupmanager;

import java.io.Serializable;

/**
 * 群成员
 */
public class GroupManagerDetail implements Serializable {

	private GroupManagerDetailItem mobileChatGroupAndMembers;

	public GroupManagerDetailItem getMobileChatGroupAndMembers() {
		return mobileChatGroupAndMembers;
	}

	public void setMobileChatGroupAndMembers(
			GroupManagerDetailItem mobileChatGroupAndMembers) {
		this.mobileChatGroupAndMembers = mobileChatGroupAndMembers;
	}
}
