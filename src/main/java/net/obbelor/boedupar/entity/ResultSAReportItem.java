/*
 * Extends BaseAsynResult with one SAReportItem in data rather than a list, stored and returned by
 * reference and null until set.
 */
package net.obbelor.boedupar.entity;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultSAReportItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private SAReportItem data;

    public SAReportItem getData() {
        return data;
    }

    public void setData(SAReportItem data) {
	    this.data = data;
    }

}
