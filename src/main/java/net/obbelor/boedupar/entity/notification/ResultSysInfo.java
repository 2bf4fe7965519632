/*
 * Builds on BaseAsynResult with a data field holding a list of SysInfoEntity; the list reference
 * is kept as given and may be null or empty.
 */
package net.obbelor.boedupar.entity.notification;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 系统消息列表
 * 
 */
public class ResultSysInfo extends BaseAsynResult {
	private static final long serialVersionUID = 1L;

	private List<SysInfoEntity> data;

	public List<SysInfoEntity> getData() {
		return data;
	}

	public void setData(List<SysInfoEntity> data) {
		this.data = data;
	}
	
}
