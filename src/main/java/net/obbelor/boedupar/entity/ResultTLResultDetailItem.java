/*
 * Extends BaseAsynResult with a data list of TLResultDetailItem entries, each carrying test names,
 * a score series and a question list; null until set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultTLResultDetailItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private List<TLResultDetailItem> data;

    public List<TLResultDetailItem> getData() {
        return data;
    }

    public void setData(List<TLResultDetailItem> data) {
        this.data = data;
    }

}
