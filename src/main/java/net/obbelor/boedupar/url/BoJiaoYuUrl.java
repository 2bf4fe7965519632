/*
 * Chooses a host string resource id from cached settings. A test flag equal to "true" wins and
 * gives test_host_config. Otherwise a login type equal to the demo-system label gives
 * demonstrate_host_config, and every other case, empty or unknown login type included, gives
 * host_config.
 */
package net.obbelor.boedupar.url;

import android.text.TextUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.data.cache.UserInfoCache;

/**
 * 勃教云字典接口
 */

public class BoJiaoYuUrl {

    public static  int getBoJiaoYuUrl(){
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getTestIp())&&TextUtils.equals(UserInfoCache.getInstance().getTestIp(),"true")) {
            return R.string.test_host_config;
        }else {
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getLogin_type())){
                if (TextUtils.equals(UserInfoCache.getInstance().getLogin_type(),"当前是正常系统")){
                    return R.string.host_config;
                }else if(TextUtils.equals(UserInfoCache.getInstance().getLogin_type(),"当前是演示系统")){
                    return R.string.demonstrate_host_config;
                }else {
                    return R.string.host_config;
                }
            }else {
                return R.string.host_config;
            }
        }
    }
}
