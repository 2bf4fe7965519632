/*
 * Wraps one CJDv1Data payload in the BaseAsynResult base, adding only a data field that getData
 * returns as stored.
 */
package net.obbelor.boedupar.entity.reportcard;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultCJDv1Data extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private CJDv1Data data;

    public CJDv1Data getData() {
        return data;
    }

    public void setData(CJDv1Data data, String type) {
        this.data = data;
    }
}
