/*
 * Extends BaseAsynResult with a data field holding a list of HomeRedItem entries; getData returns
 * whatever reference setData last stored, or null.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 荣誉墙最新红榜
 */
public class ResultHomeRed extends BaseAsynResult {

    private static final long serialVersionUID = 1L;

    private List<HomeRedItem> data;

    public List<HomeRedItem> getData() {
        return data;
    }

    public void setData(List<HomeRedItem> data) {
        this.data = data;
    }

}
