/*
 * Extends BaseAsynResult with a list of TermTotalDatas as its payload; getData returns the stored
 * list itself, or null before setData is called.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultTermTotal extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<TermTotalDatas> data;

    public List<TermTotalDatas> getData() {
        return data;
    }

    public void setData(List<TermTotalDatas> data) {
        this.data = data;
    }
}
