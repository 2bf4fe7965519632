/*
 * Serializable group of mobile term tests under one name: a list of MobileTermTest entries plus a
 * termTotalName string. The list is stored and returned by reference, so serializing this object
 * needs the list and its elements to be serializable.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;
import java.util.List;

public class TermTotalDatas implements Serializable{
    private static final long serialVersionUID = 1L;
    private List<MobileTermTest> mobileTermTestList;
    private String termTotalName;

    public List<MobileTermTest> getMobileTermTestList() {
        return mobileTermTestList;
    }

    public String getTermTotalName() {
        return termTotalName;
    }

    public void setMobileTermTestList(List<MobileTermTest> mobileTermTestList) {
        this.mobileTermTestList = mobileTermTestList;
    }

    public void setTermTotalName(String termTotalName) {
        this.termTotalName = termTotalName;
    }
}
