/*
 * Extends BaseAsynResult with a data list of XTXXItem entries; getData returns the stored
 * reference, or null if setData was never called.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 系统消息
 */
public class ResultXTXX extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<XTXXItem> data;

    public List<XTXXItem> getData() {
        return data;
    }

    public void setData(List<XTXXItem> data) {
        this.data = data;
    }

}
