/*
 * Response wrapper that extends BaseAsynResult and adds one data field holding a list of
 * HomeBannerItem entries, null until setData stores a reference.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 荣誉墙滚动图
 */
public class ResultHomeBanner extends BaseAsynResult {

    private static final long serialVersionUID = 1L;

    private List<HomeBannerItem> data;

    public List<HomeBannerItem> getData() {
        return data;
    }

    public void setData(List<HomeBannerItem> data) {
        this.data = data;
    }

}
