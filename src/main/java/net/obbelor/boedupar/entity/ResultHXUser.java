/*
 * Extends BaseAsynResult with a single EMUser as data, not a list, which reads as null until it is
 * set.
 */
package net.obbelor.boedupar.entity;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.function.easemob.entity.EMUser;

public class ResultHXUser extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private EMUser data;

	public EMUser getData() {
		return data;
	}

	public void setData(EMUser data) {
		this.data = data;
	}
}
