package net.obbelor.boedupar.url;

import net.obbelor.boedupar.data.cache.UserInfoCache;

/**
 * 获取本地网络路径。
 */
public class ZBPKUrl {

     /**
      * This is static and shared by all instances. Setting it back to null restores the URL built
      * from the cached host.
      */
     static String url;
    public String getUrl() {
        // Read at each use, so a later sign-in's campus server is used; setUrl overrides it.
        return url != null ? url : "http://"+ UserInfoCache.getInstance().getYun()+"/bscs/mobile/";
    }

    public void setUrl(String url) {
        ZBPKUrl.url = url;
    }
}
