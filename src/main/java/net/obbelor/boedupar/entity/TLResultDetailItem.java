/*
 * Serializable result detail combining three pieces: a list of tests, a score series and a
 * per-question list of TLResultListItem rows. Each list is kept by reference and is null until its
 * setter runs; nothing here checks that the tests and the series line up one to one.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

public class TLResultDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<GZFXAllTestNameItem> allTestName;// --考试列表

    private List<GZFXResultSeriesItem> seriesValue;// --成绩曲线

    private List<TLResultListItem> quList;// --题目列表

    public List<GZFXAllTestNameItem> getAllTestName() {
        return allTestName;
    }

    public List<TLResultListItem> getQuList() {
        return quList;
    }

    public List<GZFXResultSeriesItem> getSeriesValue() {
        return seriesValue;
    }

    public void setAllTestName(List<GZFXAllTestNameItem> allTestName) {// --考试列表
        this.allTestName = allTestName;
    }

    public void setQuList(List<TLResultListItem> quList) {
        this.quList = quList;
    }

    public void setSeriesValue(List<GZFXResultSeriesItem> seriesValue) {// --成绩曲线
        this.seriesValue = seriesValue;
    }

}
