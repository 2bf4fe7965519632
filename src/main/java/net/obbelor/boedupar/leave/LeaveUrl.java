package net.obbelor.boedupar.leave;

import net.obbelor.boedupar.data.cache.UserInfoCache;

/**
 * 云校园服务器地址。
 * <p>
 * Both bases point at the campus ("yun") server whose {@code host:port} the login response gives
 * (User.yunxiaoyuanURL, cached as UserInfoCache.yun). Callers append paths such as
 * {@code "api/..."}, {@code "bicp/..."} or {@code "stgl/..."} without a leading separator, so both
 * end with "/". They are read from the cache on every call: callers make a new LeaveUrl for each
 * request, so a later login with another server takes effect at once.
 */
public class LeaveUrl {

    /**
     * Base of the leave, notice, health, society, message and composition services.
     */
    public String getLeave_url() {
        // Returns the same base as getUuidUrl.
        return getYunUrl();
    }

    /**
     * Base of the services keyed by student uuid (student info, modules, face photos, live lists).
     */
    public String getUuidUrl() {
        return getYunUrl();
    }

    private String getYunUrl() {
        return "http://" + UserInfoCache.getInstance().getYun() + "/";
    }
}
