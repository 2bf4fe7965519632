/*
 * Extends BaseAsynResult with one WJDCNewItem in data rather than the WJDCItem list used by
 * ResultWJDC; null until set.
 */
package net.obbelor.boedupar.entity;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 问卷调查
 */
public class ResultWJDC1 extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private WJDCNewItem data;

    public WJDCNewItem getData() {
        return data;
    }

    public void setData(WJDCNewItem data) {
        this.data = data;
    }

}
