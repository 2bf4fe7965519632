/*
 * Builds two base addresses from the host returned by UserInfoCache.getYuejuanRUL, each with its
 * own fixed path. They are computed once per instance, so later cache changes reach only new
 * instances; the setters replace them.
 */
package net.obbelor.boedupar.tools;

import net.obbelor.boedupar.data.cache.UserInfoCache;

/**
 * 获取应用程序程序网络路径
 *
 */
public class UriTool {
     String uri = "http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/OMS/";

    private String yuejuanUrl = "http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/SASS/api/";

    public String getUri() {
        return uri;
    }

    public String getYuejuanUrl() {
        return yuejuanUrl;
    }

    public void setYuejuanUrl(String yuejuanUrl) {
        this.yuejuanUrl = yuejuanUrl;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
