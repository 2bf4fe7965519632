/*
 * Version-check answer, adding to BaseAsynResult a list of VersionInfo entries under data.
 */
package net.obbelor.boedupar.function.upgrade;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 版本检查(00010020)返回：data[0]为服务器上的最新版本
 */
public class BackVersionInfo extends BaseAsynResult {

    private static final long serialVersionUID = 1L;

    /**
     * This stays null when the answer has no data, and it may be empty, so check it before taking
     * the first entry.
     */
    private List<VersionInfo> data;

    public List<VersionInfo> getData() {
        return data;
    }

    public void setData(List<VersionInfo> data) {
        this.data = data;
    }
}
