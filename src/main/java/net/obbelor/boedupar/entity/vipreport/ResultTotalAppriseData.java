/*
 * Extends BaseAsynResult with one TotalAppriseData payload, kept by reference; getData yields null
 * until setData stores a value.
 */
package net.obbelor.boedupar.entity.vipreport;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultTotalAppriseData extends BaseAsynResult{
    private static final long serialVersionUID = 1L;
    private TotalAppriseData data;

    public TotalAppriseData getData() {
        return data;
    }

    public void setData(TotalAppriseData data) {
        this.data = data;
    }
}
