/*
 * Holds one static base address shared by every instance; setUrl on any instance changes it for
 * all.
 */
package net.obbelor.boedupar.url;

/**
 * 获取本地网络路径。
 */
public class BSYUrl {

     static String url = "http://192.168.0.69/boedu/";
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        BSYUrl.url = url;
    }
}
