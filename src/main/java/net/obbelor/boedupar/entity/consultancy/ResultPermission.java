/*
 * Carries a single Permission as the data payload of a BaseAsynResult, through a plain getter and
 * setter pair.
 */
package net.obbelor.boedupar.entity.consultancy;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultPermission extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private Permission data;

    public Permission getData()
    {
        return data;
    }

    public void setData(Permission data)
    {
        this.data = data;
    }
}
