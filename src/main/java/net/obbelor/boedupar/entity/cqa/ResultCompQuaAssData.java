/*
 * Pairs a BaseAsynResult with one CompQuaAssData record as its data, the same wrapper shape
 * ResultPermission uses for Permission.
 */
package net.obbelor.boedupar.entity.cqa;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultCompQuaAssData extends BaseAsynResult
{
    private static final long serialVersionUID = 1L;
    private CompQuaAssData data;

    public CompQuaAssData getData()
    {
        return data;
    }

    public void setData(CompQuaAssData data)
    {
        this.data = data;
    }
}
