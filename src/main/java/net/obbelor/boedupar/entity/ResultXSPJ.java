/*
 * Extends BaseAsynResult with a data list of XSPJItem entries, kept by reference and null until
 * setData assigns it.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 学生评价
 */
public class ResultXSPJ extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<XSPJItem> data;

    public List<XSPJItem> getData() {
        return data;
    }

    public void setData(List<XSPJItem> data) {
        this.data = data;
    }

}
