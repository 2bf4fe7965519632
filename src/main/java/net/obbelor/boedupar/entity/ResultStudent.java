/*
 * Extends BaseAsynResult with a data list of StudentItem entries; getData returns the same list
 * reference passed to setData, or null before any call.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 学生
 */
public class ResultStudent extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<StudentItem> data;

    public List<StudentItem> getData() {
        return data;
    }

    public void setData(List<StudentItem> data) {
        this.data = data;
    }

}
