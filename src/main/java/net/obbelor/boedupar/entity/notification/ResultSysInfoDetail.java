/*
 * Builds on BaseAsynResult with a data field holding one SysInfoDetailItem, kept by reference and
 * null until setData is called.
 */
package net.obbelor.boedupar.entity.notification;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 系统消息详情
 * 
 */
public class ResultSysInfoDetail extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	
	private SysInfoDetailItem data;

	public SysInfoDetailItem getData() {
		return data;
	}

	public void setData(SysInfoDetailItem data) {
		this.data = data;
	}
	
}
