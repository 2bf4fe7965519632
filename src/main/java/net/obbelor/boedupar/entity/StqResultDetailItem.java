/*
 * Serializable pairing of a paper name with a list of StqListItem entries; the list is stored and
 * returned by reference and is null until setStqList is called, so readers must check it before
 * iterating.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

public class StqResultDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String newcourseName;// --试卷名称
    private List<StqListItem> stqList;

    public String getNewcourseName() {
        return newcourseName;
    }

    public List<StqListItem> getStqList() {
        return stqList;
    }

    public void setNewcourseName(String newcourseName) {
        this.newcourseName = newcourseName;
    }

    public void setStqList(List<StqListItem> stqList) {
        this.stqList = stqList;
    }

}
