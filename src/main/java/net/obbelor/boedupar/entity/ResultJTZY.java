/*
 * Extends BaseAsynResult with a list of JTZYItem entries in data, stored and returned by reference
 * with no copy or null check.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultJTZY extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<JTZYItem> data;

    public List<JTZYItem> getData() {
        return data;
    }

    public void setData(List<JTZYItem> data) {
	    this.data = data;
    }
}
