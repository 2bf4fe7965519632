/*
 * Extends BaseAsynResult with a data field holding a list of StuTestItem entries, kept by
 * reference and null until setData is called.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultStuTestItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private List<StuTestItem> data;

    public List<StuTestItem> getData() {
        return data;
    }

    public void setData(List<StuTestItem> data) {
        this.data = data;
    }

}
