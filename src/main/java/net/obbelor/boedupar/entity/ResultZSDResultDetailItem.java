/*
 * Extends BaseAsynResult with a data list of ZSDResultDetailItem entries; the list is kept as
 * passed in, with no copy, and is null until set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultZSDResultDetailItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<ZSDResultDetailItem> data;

    public List<ZSDResultDetailItem> getData() {
        return data;
    }

    public void setData(List<ZSDResultDetailItem> data) {
	    this.data = data;
    }

}
