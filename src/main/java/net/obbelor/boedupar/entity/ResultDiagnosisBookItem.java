/*
 * Extends BaseAsynResult with a single DiagnosisBookItem as data, which is null until it is set.
 */
package net.obbelor.boedupar.entity;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultDiagnosisBookItem extends BaseAsynResult {
	private static final long serialVersionUID = 1L;
	private DiagnosisBookItem data;

	public DiagnosisBookItem getData() {
		return data;
	}

	public void setData(DiagnosisBookItem data) {
		this.data = data;
	}

}
