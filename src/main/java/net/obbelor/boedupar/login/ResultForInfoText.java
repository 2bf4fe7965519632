/*
 * Response to registration: the fields of the base result plus an InfoData payload, which is read
 * through getData.
 */
package net.obbelor.boedupar.login;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 注册(00010191)返回，注册令牌在data中
 */
public class ResultForInfoText extends BaseAsynResult {

	private static final long serialVersionUID = 1L;

	private InfoData data;

	public InfoData getData() {
		return data;
	}
}
