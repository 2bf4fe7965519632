/*
 * Extends BaseAsynResult with a list of WJDCItem entries in data, whereas ResultWJDC1 carries a
 * single WJDCNewItem instead of a list.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 问卷调查
 */
public class ResultWJDC extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<WJDCItem> data;

    public List<WJDCItem> getData() {
        return data;
    }

    public void setData(List<WJDCItem> data) {
        this.data = data;
    }

}
