/*
 * Picks the homework site base address from the cached login type. It returns the normal address
 * when that type is empty or equals the normal-system label, and the demo address for any other
 * value.
 */
package net.obbelor.boedupar.url;

import android.text.TextUtils;

import net.obbelor.boedupar.data.cache.UserInfoCache;

public class HomeWorkUrl {

    public static String getUrl(){
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getLogin_type())) {
            return "http://www.homework-site.example/";
        } else {
            if (TextUtils.equals(UserInfoCache.getInstance().getLogin_type(),"当前是正常系统")){
                return "http://www.homework-site.example/";
            }else {
                return "http://www.demo.homework-site.example/";
            }
        }

    }
}
