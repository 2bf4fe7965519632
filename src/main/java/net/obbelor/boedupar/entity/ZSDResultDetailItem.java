/*
 * Bundles three lists for one analysis result into a serializable bean: test names, series values
 * and per-question rows of ZSDResultListItem.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 知识点分析的item1
 *
 */
public class ZSDResultDetailItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each list is kept by reference exactly as passed to its setter. None is copied or defaulted,
     * so a getter returns null until its list is set.
     */
    private List<GZFXAllTestNameItem> allTestNameList;
    private List<GZFXResultSeriesItem> seriesValue;
    private List<ZSDResultListItem> zsdResultList;

    public List<GZFXAllTestNameItem> getAllTestNameList() {
        return allTestNameList;
    }

    public List<GZFXResultSeriesItem> getSeriesValue() {
        return seriesValue;
    }

    public List<ZSDResultListItem> getZsdResultList() {
        return zsdResultList;
    }

    public void setAllTestNameList(List<GZFXAllTestNameItem> allTestNameList) {
        this.allTestNameList = allTestNameList;
    }

    public void setSeriesValue(List<GZFXResultSeriesItem> seriesValue) {
        this.seriesValue = seriesValue;
    }

    public void setZsdResultList(List<ZSDResultListItem> zsdResultList) {
        this.zsdResultList = zsdResultList;
    }
}
