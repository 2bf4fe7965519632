/*
 * Extends BaseAsynResult with a single MarkingList payload, read and replaced through getData and
 * setData; data is null until it is set.
 */
package net.obbelor.boedupar.view.mark;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ImageMarking extends BaseAsynResult {
    
    private static final long serialVersionUID = 1L;
    private MarkingList data;

    public MarkingList getData() {
        return data;
    }

    public void setData(MarkingList data) {
        this.data = data;
    }
}
