/*
 * Extends BaseAsynResult with a data list of RZResultDetailItem entries; setData keeps the given
 * reference and getData hands it back, or null if never assigned.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultRZResultDetailItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<RZResultDetailItem> data;

    public List<RZResultDetailItem> getData() {
        return data;
    }

    public void setData(List<RZResultDetailItem> data) {
	    this.data = data;
    }

}
