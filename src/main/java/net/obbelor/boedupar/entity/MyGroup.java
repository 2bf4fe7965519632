package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * One of the user's chat groups (00010080): the group's chat id (username), its name and the
 * grade it belongs to.
 */
public class MyGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * equals is not overridden, so two MyGroup objects with the same username are still distinct
	 * in collections.
	 */
	private String username;
	private String groupName;
	private String gradeCode;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}
}
