/*
 * Extends BaseAsynResult with one ValidDate payload, held by reference and null until setData is
 * called.
 */
package net.obbelor.boedupar.entity.vipreport;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultValidDate extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private ValidDate data;

    public ValidDate getData() {
        return this.data;
    }

    public void setData(ValidDate data) {
        this.data = data;
    }
}
