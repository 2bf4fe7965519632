/*
 * Class-list answer, adding to BaseAsynResult a list of ClassData. The list has no setter and is
 * null when the answer carries none.
 */
package net.obbelor.boedupar.login;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 班级列表(00010190, 带年级和学年)返回
 */
public class RequestForClassData extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private List<ClassData> data;

	public List<ClassData> getData() {
		return data;
	}
}
