package net.obbelor.boedupar.url;

import net.obbelor.boedupar.data.cache.UserInfoCache;

/**
 * 获取本地网络路径。
 */
public class ZBPKUrl {

     static String url = "http://"+ UserInfoCache.getInstance().getYun()+"/bscs/mobile/";
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        ZBPKUrl.url = url;
    }
}
