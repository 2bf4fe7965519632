/*
 * Extends BaseAsynResult with a data field holding a list of TZGGItem entries, stored and returned
 * by reference and null until set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultTZGG extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<TZGGItem> data;

    public List<TZGGItem> getData() {
        return data;
    }

    public void setData(List<TZGGItem> data) {
        this.data = data;
    }

}
