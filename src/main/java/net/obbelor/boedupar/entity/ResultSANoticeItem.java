/*
 * Extends BaseAsynResult with a single SANoticeItem, not a list, in data; the field is null until
 * setData assigns it.
 */
package net.obbelor.boedupar.entity;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultSANoticeItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private SANoticeItem data;

    public SANoticeItem getData() {
        return data;
    }

    public void setData(SANoticeItem data) {
	    this.data = data;
    }

}
