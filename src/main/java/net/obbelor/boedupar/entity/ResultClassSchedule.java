/*
 * Extends BaseAsynResult with a list of ClassSchedule entries as data, which reads as null until
 * it is set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultClassSchedule extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private List<ClassSchedule> data;

	public List<ClassSchedule> getData() {
		return data;
	}

	public void setData(List<ClassSchedule> data) {
		this.data = data;
	}

}
