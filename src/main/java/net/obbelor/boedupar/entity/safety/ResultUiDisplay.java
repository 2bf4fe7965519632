/*
 * Extends BaseAsynResult with a single UiDisplays payload; getData returns null until setData has
 * stored one.
 */
package net.obbelor.boedupar.entity.safety;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultUiDisplay extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private UiDisplays data;

    public UiDisplays getData() {
        return this.data;
    }

    public void setData(UiDisplays data) {
        this.data = data;
    }
}
