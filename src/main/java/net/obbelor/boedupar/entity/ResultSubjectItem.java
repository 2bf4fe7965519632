/*
 * Extends BaseAsynResult with a data list of SubjectItem entries, stored by reference with no
 * copying, and null until setData assigns it.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultSubjectItem extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    private List<SubjectItem> data;

    public List<SubjectItem> getData() {
        return data;
    }

    public void setData(List<SubjectItem> data) {
        this.data = data;
    }

}
