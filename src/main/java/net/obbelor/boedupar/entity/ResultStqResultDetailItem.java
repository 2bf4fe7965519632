/*
 * Extends BaseAsynResult with a single StqResultDetailItem in data; setData keeps the given
 * reference and getData returns it, or null if unset.
 */
package net.obbelor.boedupar.entity;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultStqResultDetailItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private StqResultDetailItem data;

    public StqResultDetailItem getData() {
        return data;
    }

    public void setData(StqResultDetailItem data) {
        this.data = data;
    }

}
