/*
 * Extends BaseAsynResult with a data list of EMUser objects from the easemob entity package, not a
 * teacher-specific type; the list is kept by reference and is null until set.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.function.easemob.entity.EMUser;

public class ResultTeacherEntity extends BaseAsynResult {
    
    private static final long serialVersionUID = 1L;
    
    private List<EMUser> data;
    
    public List<EMUser> getData() {
        return data;
    }
    
    public void setData(List<EMUser> data) {
        this.data = data;
    }
    
}
