/*
 * Extends BaseAsynResult with a data field holding a list of QiNiuToken objects, stored and
 * returned by reference and null until set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultQiNiuToken extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<QiNiuToken> data;

    public List<QiNiuToken> getData() {
        return data;
    }

    public void setData(List<QiNiuToken> data) {
        this.data = data;
    }

}
